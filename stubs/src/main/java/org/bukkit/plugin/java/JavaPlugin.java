// Bukkit API stand-in: a plugin that the server enables and disables.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin {
	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/**
	 * Named by class here; Bukkit's plugin logger prefixes the plugin name.
	 */
	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}
}
