/*
 * Passes each playertab command to PlayerTab_Command_Player when a player sends it, and to
 * PlayerTab_Command_Console for any other sender, such as the console.
 */
package me.SelsaNex.PlayerTab.commands.playertab;

import me.SelsaNex.PlayerTab.commands.PlayerTab_Command_Console;
import me.SelsaNex.PlayerTab.commands.PlayerTab_Command_Player;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerTab_Command implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            PlayerTab_Command_Player.call().onCommand((Player) sender, args);
        } else {
            PlayerTab_Command_Console.call().onCommand(sender, args);
        }
        // Always true, so Bukkit never sends its own usage message for this command.
        return true;
    }
}
