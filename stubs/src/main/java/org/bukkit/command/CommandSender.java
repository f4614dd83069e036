/* Stand-in for the Bukkit API: who sends a command; the messages sent to it are kept and printed. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks Bukkit's hasPermission; only Player has one here.
 */
public class CommandSender {

    private final String name;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(getClass() == CommandSender.class ? message : name + ": " + message);
    }
}
