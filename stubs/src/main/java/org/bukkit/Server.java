// Stands in for the Bukkit server: loads the plugin that plugin.yml names and runs console lines, each "<player> <action>".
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
	final CommandSender console = message -> System.out.println("[console] " + message);
	final Map<String, Map<String, Object>> commands;
	final JavaPlugin plugin;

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

	public void clearRecipes() {
		System.out.println("[server] recipes cleared");
	}

	public void shutdown() {
		plugin.onDisable();
	}

	public void line(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 2);
		String action = words.length > 1 ? words[1] : "";
		if (words[0].equals("console")) {
			dispatch(console, action);
			return;
		}
		Player player = players.computeIfAbsent(words[0], Player::new);
		String[] a = action.split(" ");
		if (action.startsWith("/"))
			dispatch(player, action);
		else if (a[0].equals("op"))
			player.op = true;
		else if (a[0].equals("hold"))
			player.hand = new ItemStack(Material.valueOf(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
		else if (a[0].equals("rightclick"))
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		else if (a[0].equals("put") && player.view != null) {
			ItemStack item = a[2].equals("hand") ? player.hand : new ItemStack(Material.valueOf(a[2]), Integer.parseInt(a[3]));
			InventoryClickEvent click = new InventoryClickEvent(player.view, item);
			pluginManager.callEvent(click);
			if (!click.isCancelled()) {
				player.view.setItem(Integer.parseInt(a[1]), item);
				if (item == player.hand)
					player.hand = new ItemStack(Material.AIR, 0);
			}
		} else if (a[0].equals("close") && player.view != null) {
			pluginManager.callEvent(new InventoryCloseEvent(player, player.view));
			player.view = null;
		}
		System.out.println(player);
	}

	void dispatch(CommandSender sender, String line) {
		String[] args = line.substring(1).split(" ");
		if (!commands.containsKey(args[0]))
			sender.sendMessage("Unknown command");
		else if (!plugin.onCommand(sender, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length)))
			sender.sendMessage(String.valueOf(commands.get(args[0]).get("usage")));
	}
}
