/*
 * Turns a held item into a key for a per-player 54-slot storage. /cstor setid writes a
 * "Storage:<id>" first lore line. Right-clicking with such an item opens an inventory rebuilt from
 * the player's StorageFile under that id, and closing it writes the slot contents back. The views
 * set ties these steps together: getInventory adds each inventory it builds, the click handler
 * checks membership, and the close handler removes it before saving. onEnable must run first,
 * since every handler reads the Language list from optionFile.
 */
package cm.playerstorage;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerStorage extends JavaPlugin implements Listener {
	/**
	 * Language list order sets each message's index: 0 title, 1 no permission, 2 success, 3 ID
	 * prompt, 4 hold prompt.
	 */
	OptionFile optionFile;
	/**
	 * Holds the inventories built by getInventory that have not yet been closed; membership is
	 * what marks a view as storage.
	 */
	HashSet<Inventory> views = new HashSet<Inventory>();

	@Override
	public void onEnable() {
		optionFile = new OptionFile();
		optionFile.save();

		// Defaults are written only when the list is missing or empty, so messages already edited
		// in the file are kept.
		if (optionFile.config.getStringList("Language") == null
				|| optionFile.config.getStringList("Language").isEmpty()) {
			ArrayList<String> languageList = new ArrayList<String>();
			languageList.add("Storage");
			languageList.add("You do not have permission");
			languageList.add("Success!");
			languageList.add("Feel free to give an ID to the item");
			languageList.add("Feel free to hold the item");

			optionFile.config.set("Language", languageList);
		}
		optionFile.save();

		// Without this registration none of the three event handlers below receive events.
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("Storage Plugin Enabled. By ExampleAuthor");
	}

	@Override
	public void onDisable() {
		optionFile.save();
	}
	
	/**
	 * Builds a chest titled with Language entry 0 and refills it from "<id>.itemList", reading the
	 * stack stored at "<id>.item<entry>" for each entry.
	 */
	public Inventory getInventory(Player player, String id){
		StorageFile storageFile = new StorageFile(player.getUniqueId());
		String title = "";
		if(optionFile.config.getStringList("Language").get(0) == null){
			title = "Message.Line00";
		}else{
			title = optionFile.config.getStringList("Language").get(0);
		}
		Inventory inv = Bukkit.createInventory(null, 54, title);
		
		// Refill the inventory from the saved slot list of this storage id
		for (int i = 0; i < storageFile.config.getStringList(id + ".itemList").size(); i++) {
			if (storageFile.config.getStringList(id + ".itemList") != null
					&& !storageFile.config.getStringList(id + ".itemList")
							.isEmpty()
					&& !storageFile.config.getStringList(id + ".itemList")
							.get(i).isEmpty()
					&& storageFile.config.getStringList(id + ".itemList").get(
							i) != null
					|| storageFile.config.getStringList(id + ".itemList").get(
							i) != "") {
				if (storageFile.config.getItemStack(id + ".item"
						+ storageFile.config.getStringList(id + ".itemList")
								.get(i)) != null) {
					// addItem fills the first free slots, so slot positions are not kept: a list
					// ["3","10"] puts both items into slots 0 and 1.
					inv.addItem(storageFile.config.getItemStack(id + ".item"
							+ storageFile.config.getStringList(id + ".itemList")
									.get(i)));
				}
			}
		}
		// Registering the view here is what lets onMoveItem and onClose recognise it.
		views.add(inv);
		return inv;
	}
	
	/**
	 * Only the first lore line is checked, which is why setid always places the tag first.
	 */
	public boolean isStorage(ItemStack item){
		if(item.hasItemMeta()&&item.getItemMeta().hasLore()&&item.getItemMeta().getLore().get(0).startsWith("Storage:"))
			return true;
		else
			return false;
	}

	@EventHandler
	public void onMoveItem(InventoryClickEvent e) {
		// Storage views are the open views that getInventory made.
		if (views.contains(e.getInventory())) {
			// While a storage view is the top inventory, clicking a slot that holds a tagged item
			// is cancelled, so key items cannot be moved there.
			if(e.getCurrentItem()!=null&&isStorage(e.getCurrentItem()))
				e.setCancelled(true);
		}
	}

	@EventHandler
	public void onRightClick(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_AIR
				|| e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getPlayer().getItemInHand() != null) {
				if(isStorage(e.getPlayer().getItemInHand())){
					e.setCancelled(true);
					// Splitting on ":" turns "Storage:chest" into ids[1] = "chest"; an ID
					// containing a colon is cut at it, so "Storage:a:b" opens "a".
					String[] ids = e.getPlayer().getItemInHand().getItemMeta()
							.getLore().get(0).split(":");
					// Storage is looked up by the player's UUID, so two players using the same ID
					// get separate contents.
					e.getPlayer().openInventory(getInventory(e.getPlayer(), ids[1]));
				}
			}
		}
	}

	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		String title = optionFile.config.getStringList("Language").get(0);
		if(title==null){
			title = "Message.Line01";
		}
		// views.remove comes first and so always runs, dropping the view even when a later check
		// fails. The save needs a tracked view, a matching title, and a tagged item still in hand;
		// the id comes from that held item at close time.
		if (views.remove(e.getInventory()) && e.getPlayer().getItemInHand() != null
				&& e.getInventory().getName()
						.equalsIgnoreCase(title) && isStorage(e.getPlayer().getItemInHand())) {
			String[] ids = e.getPlayer().getItemInHand().getItemMeta()
					.getLore().get(0).split(":");
			StorageFile storageFile = new StorageFile(e.getPlayer().getUniqueId());
			ArrayList<String> list = new ArrayList<String>();
			// Every slot is written. Occupied slots store their stack and index, and empty ones
			// are overwritten with "" so items from earlier saves do not linger. For example,
			// items in slots 0 and 5 give itemList ["0","5"].
			for (int i = 0; i < e.getInventory().getSize(); i++) {
				if (e.getInventory().getItem(i) != null
						&& e.getInventory().getItem(i).getType() != Material.AIR) {
					list.add(i + "");
					storageFile.config.set(ids[1] + ".item" + i, e
							.getInventory().getItem(i));
				} else {
					storageFile.config.set(ids[1] + ".item" + i, "");
				}
			}
			storageFile.config.set(ids[1] + ".itemList", list);
			storageFile.save();
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (label.equalsIgnoreCase("cstor")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				try {
					ArrayList<String> parts = new ArrayList<String>();
					parts.add("setid");
					parts.add("delid");
					parts.add("openinv");

					// With no arguments, args[0] throws, and the catch below prints usage.
					if (args[0] == null) {
						args[0] = "ILOVECOOKIE";
					}
					String l1 = "", l2 = "", l3 = "", l4 = "";
					if (optionFile.config.getStringList("Language").get(1) == null) {
						l1 = "Message.Line01";
					} else {
						l1 = optionFile.config.getStringList("Language").get(1);
					}
					if (optionFile.config.getStringList("Language").get(2) == null) {
						l2 = "Message.Line02";
					} else {
						l2 = optionFile.config.getStringList("Language").get(2);
					}
					if (optionFile.config.getStringList("Language").get(3) == null) {
						l3 = "Message.Line03";
					} else {
						l3 = optionFile.config.getStringList("Language").get(3);
					}
					if (optionFile.config.getStringList("Language").get(4) == null) {
						l4 = "Message.Line04";
					} else {
						l4 = optionFile.config.getStringList("Language").get(4);
					}
					// "openinv" passes this check but then returns false at the setid test.
					if (args[0] == null || args[0].equalsIgnoreCase("")
							|| !parts.contains(args[0])) {
						player.sendMessage("/cstor setid <ID>");
						player.sendMessage("/cstor delid");
						return false;
					}
					// delid removes every lore line starting with "Storage:" and keeps the other
					// lines in order.
					if(args[0].equalsIgnoreCase("delid")){
						if(player.hasPermission("cstor.delid")){
							if(player.getItemInHand()!=null&&player.getItemInHand().getType() != Material.AIR){
								ItemMeta meta = player.getItemInHand().getItemMeta();
								
								
								ArrayList<String> lore = new ArrayList<String>();
								if(player.getItemInHand().hasItemMeta()
										&&player.getItemInHand().getItemMeta().hasLore()){
									for(int i = 0; i<player.getItemInHand().getItemMeta().getLore().size();i++){
										if(!player.getItemInHand().getItemMeta().getLore().get(i).startsWith("Storage:"))
											lore.add(player.getItemInHand().getItemMeta().getLore().get(i));
									}
								}
								meta.setLore(lore);
								player.getItemInHand().setItemMeta(meta);
								player.updateInventory();
								player.sendMessage(l2);
								return true;
							}
						}else{
							// After the permission message, control falls through to the setid
							// test and returns false.
							player.sendMessage(l1);
						}
					}
					if (!args[0].equalsIgnoreCase("setid"))
						return false;
					if(!player.hasPermission("cstor.setid")){
						player.sendMessage(l1);
						return false;
					}
					if(player.getItemInHand()==null|| player.getItemInHand().getType() == Material.AIR){
						player.sendMessage(l4);
						return false;
					}
					// A missing second argument throws and reaches the usage catch.
					if(args[1]==null || args[1].equalsIgnoreCase("")){
						player.sendMessage(l3);
						return false;
					}
					ItemMeta meta = player.getItemInHand().getItemMeta();
					
					
					ArrayList<String> lore = new ArrayList<String>();
					if(player.getItemInHand().hasItemMeta()
							&&player.getItemInHand().getItemMeta().hasLore()){
						// Re-tagging replaces the old id: lore ["Storage:a","Sword"] with "/cstor
						// setid b" becomes ["Storage:b","Sword"].
						lore.add("Storage:" + args[1]);
						for(int i = 0; i<player.getItemInHand().getItemMeta().getLore().size();i++){
							if(!player.getItemInHand().getItemMeta().getLore().get(i).startsWith("Storage:"))
								lore.add(player.getItemInHand().getItemMeta().getLore().get(i));
						}
					}else{
						lore.add("Storage:" + args[1]);
					}
					meta.setLore(lore);
					player.getItemInHand().setItemMeta(meta);
					player.updateInventory();
					player.sendMessage(l2);
					return true;
				} catch (ArrayIndexOutOfBoundsException ex) {
					player.sendMessage("/cstor setid <ID>");
					player.sendMessage("/cstor delid");
					return false;
				}
			} else
				sender.sendMessage("only for players.");

		}
		return false;
	}
}
