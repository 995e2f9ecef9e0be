// Bukkit API stand-in: an event that a listener may cancel.
package org.bukkit.event;

public class Event {
	boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
