// Bukkit API stand-in: a console player, with the item in hand and the open view.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	public final String name;
	public boolean op;
	public ItemStack hand = new ItemStack(Material.AIR, 0);
	public Inventory view;

	public Player(String name) {
		this.name = name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	/**
	 * Grants any permission exactly to ops; Bukkit checks the named permission against its
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void openInventory(Inventory inventory) {
		view = inventory;
	}

	public void updateInventory() {
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public String toString() {
		return name + " holds " + hand + (view == null ? "" : ", view " + view);
	}
}
