// Stands in for the Bukkit API: what a player did with the item in hand.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
