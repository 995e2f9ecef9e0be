// Bukkit API stand-in: a click on an item in an open view.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	final Inventory inventory;
	final ItemStack current;

	public InventoryClickEvent(Inventory inventory, ItemStack current) {
		this.inventory = inventory;
		this.current = current;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return current;
	}
}
