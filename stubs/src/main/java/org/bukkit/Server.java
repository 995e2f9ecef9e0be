// Bukkit API stand-in: the server; loads the plugin of plugin.yml, runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Map<String, Object>> commands;
	final JavaPlugin plugin;

	/**
	 * Enables only the one plugin whose class the classpath plugin.yml names under main; Bukkit
	 * loads each plugin jar in the plugins folder.
	 */
	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");)
			try {
				server.line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		server.shutdown();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Only disables that plugin, while Bukkit's shutdown stops the whole server.
	 */
	public void shutdown() {
		plugin.onDisable();
	}

	public void line(String line) throws ReflectiveOperationException {
		String[] a = line.split(" ");
		if (a[0].equals("console")) {
			command(message -> System.out.println("[console] " + message), line);
			return;
		}
		Player player = players.computeIfAbsent(a[0], Player::new);
		if (a[1].startsWith("/"))
			command(player, line);
		else if (a[1].equals("op"))
			player.op = true;
		else if (a[1].equals("hold"))
			player.hand = item(a, 2);
		else if (a[1].equals("open"))
			player.view = Bukkit.createInventory(null, 27, a[2]);
		else if (a[1].equals("rightclick"))
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		else if (a[1].equals("put") && player.view != null) {
			ItemStack item = a[3].equals("hand") ? player.hand : item(a, 3);
			InventoryClickEvent click = new InventoryClickEvent(player.view, item);
			pluginManager.callEvent(click);
			if (!click.isCancelled()) {
				player.view.setItem(Integer.parseInt(a[2]), item);
				if (item == player.hand)
					player.hand = new ItemStack(Material.AIR, 0);
			}
		} else if (a[1].equals("close") && player.view != null) {
			pluginManager.callEvent(new InventoryCloseEvent(player, player.view));
			player.view = null;
		}
		System.out.println(player);
	}

	ItemStack item(String[] a, int i) {
		return new ItemStack(Material.valueOf(a[i]), a.length > i + 1 ? Integer.parseInt(a[i + 1]) : 1);
	}

	/**
	 * Usage is printed as written, or null when absent; Bukkit replaces <command> with the label
	 * and sends nothing for an empty usage.
	 */
	void command(CommandSender sender, String line) {
		String[] args = line.substring(line.indexOf('/') + 1).split(" ");
		if (!commands.containsKey(args[0]))
			sender.sendMessage("Unknown command");
		else if (!plugin.onCommand(sender, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length)))
			sender.sendMessage(String.valueOf(commands.get(args[0]).get("usage")));
	}
}
