/*
 * Handles the playertab command when the console sends it. An empty argument list shows the
 * version message. "help" and "reload" are answered here. "list", "info", "set" and "remove" are
 * handed to the shared bodies in PlayerTab_Command_Player with the side "console", so their
 * replies come from the console.playertab message keys. The console gets no permission checks; any
 * other first argument gets the unknown-command message.
 */
package me.SelsaNex.PlayerTab.commands;

import me.SelsaNex.PlayerTab.PlayerTab;
import me.SelsaNex.PlayerTab.files.Config;
import me.SelsaNex.PlayerTab.files.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class PlayerTab_Command_Console {

    /**
     * The one instance, created when the class loads and returned by call(); the class keeps no
     * state of its own.
     */
    private static final PlayerTab_Command_Console call = new PlayerTab_Command_Console();

    public static PlayerTab_Command_Console call() {
        return call;
    }

    // Console
    public void onCommand(final CommandSender sender, final String[] args) {
        // This stays true only when args[0] matches none of the six subcommand names, case
        // ignored.
        boolean unknown = true;
        if (args.length == 0) {
            for (String message : Language.call.getStringList("console.playertab.command.message")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_version}", PlayerTab.call.getDescription().getVersion())));
            }
        } else {
            if (args[0].equalsIgnoreCase("help")) {
                unknown = false;
                PlayerTab.call.language(sender, "console.playertab.help.message");
            } else if (args[0].equalsIgnoreCase("reload")) {
                unknown = false;
                // Both files are reloaded before the reply is looked up, so the "reloaded" text
                // comes from the freshly read language file.
                Config.reload();
                Language.reload();
                PlayerTab.call.language(sender, "console.playertab.reload.reloaded");
            } else if (args[0].equalsIgnoreCase("list")) {
                unknown = false;
                // Passing "console" as the side makes the shared body read keys such as
                // console.playertab.list.message.
                PlayerTab_Command_Player.call().list(sender, "console");
            } else if (args[0].equalsIgnoreCase("info")) {
                unknown = false;
                PlayerTab_Command_Player.call().info(sender, args, "console");
            } else if (args[0].equalsIgnoreCase("set")) {
                unknown = false;
                PlayerTab_Command_Player.call().set(sender, args, "console");
            } else if (args[0].equalsIgnoreCase("remove")) {
                unknown = false;
                PlayerTab_Command_Player.call().remove(sender, args, "console");
            }
            // For example, "playertab foo" sets no flag, so each unknown line is sent with
            // {playertab_command} replaced by "foo", in the case it was typed.
            if (unknown) {
                for (String message : Language.call.getStringList("console.playertab.command.unknown")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_command}", args[0])));
                }
            }
        }
    }

}
