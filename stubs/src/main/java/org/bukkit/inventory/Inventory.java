// Bukkit API stand-in: a titled view of item slots.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

public class Inventory {
	final String title;
	final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Takes the first empty slot only; Bukkit also merges similar stacks, returning leftovers.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++)
			if (items[i] == null) {
				items[i] = item;
				return;
			}
	}

	public String toString() {
		Map<Integer, ItemStack> filled = new TreeMap<>();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				filled.put(i, items[i]);
		return "'" + title + "' " + filled;
	}
}
