// Bukkit API stand-in: the command that was run.
package org.bukkit.command;

public class Command {
}
