/* Stand-in for the Bukkit API: a command. */
package org.bukkit.command;

/**
 * Has no name, aliases or permission, unlike Bukkit's Command.
 */
public class Command {
}
