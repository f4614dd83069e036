/*
 * Handles the playertab command for players and holds the bodies of list, info, set and remove
 * that the console class also calls. onCommand first checks the base permission, then matches the
 * subcommand name and checks a permission named after it; a failed check sends that subcommand's
 * ".permission" message. set and remove change the group stored under "players.<uuid>" in Config
 * and save at once. set also applies the group's tab through ControlModule.setTab; remove resets
 * the tab-list name from the "remove" section.
 */
package me.SelsaNex.PlayerTab.commands;

import me.SelsaNex.PlayerTab.PlayerTab;
import me.SelsaNex.PlayerTab.files.Config;
import me.SelsaNex.PlayerTab.files.Language;
import me.SelsaNex.PlayerTab.module.ControlModule;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerTab_Command_Player {

    /**
     * The one shared instance, returned by call() and also used by PlayerTab_Command_Console to
     * reach the shared bodies.
     */
    private static final PlayerTab_Command_Player call = new PlayerTab_Command_Player();

    public static PlayerTab_Command_Player call() {
        return call;
    }

    // Player
    public void onCommand(final Player player, final String[] args) {
        // Without the base node a player gets only the command.permission message. That holds for
        // the bare command and for unknown names too.
        if (player.hasPermission("playertab.command")) {
            boolean unknown = true;
            if (args.length == 0) {
                for (String message : Language.call.getStringList("player.playertab.command.message")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_version}", PlayerTab.call.getDescription().getVersion())));
                }
            } else {
                if (args[0].equalsIgnoreCase("help")) {
                    unknown = false;
                    // The per-subcommand node is checked only after the name matches, so an
                    // unknown name never reaches these checks.
                    if (player.hasPermission("playertab.command.help")) {
                        PlayerTab.call.language(player, "player.playertab.help.message");
                    } else {
                        PlayerTab.call.language(player, "player.playertab.help.permission");
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    unknown = false;
                    if (player.hasPermission("playertab.command.reload")) {
                        // Config and Language are both reloaded before the reply is read, so the
                        // message comes from the new language file.
                        Config.reload();
                        Language.reload();
                        PlayerTab.call.language(player, "player.playertab.reload.reloaded");
                    } else {
                        PlayerTab.call.language(player, "player.playertab.reload.permission");
                    }
                } else if (args[0].equalsIgnoreCase("list")) {
                    unknown = false;
                    if (player.hasPermission("playertab.command.list")) {
                        list(player, "player");
                    } else {
                        PlayerTab.call.language(player, "player.playertab.list.permission");
                    }
                } else if (args[0].equalsIgnoreCase("info")) {
                    unknown = false;
                    if (player.hasPermission("playertab.command.info")) {
                        info(player, args, "player");
                    } else {
                        PlayerTab.call.language(player, "player.playertab.info.permission");
                    }
                } else if (args[0].equalsIgnoreCase("set")) {
                    unknown = false;
                    if (player.hasPermission("playertab.command.set")) {
                        set(player, args, "player");
                    } else {
                        PlayerTab.call.language(player, "player.playertab.set.permission");
                    }
                } else if (args[0].equalsIgnoreCase("remove")) {
                    unknown = false;
                    if (player.hasPermission("playertab.command.remove")) {
                        remove(player, args, "player");
                    } else {
                        PlayerTab.call.language(player, "player.playertab.remove.permission");
                    }
                }
                if (unknown) {
                    for (String message : Language.call.getStringList("player.playertab.command.unknown")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_command}", args[0])));
                    }
                }
            }
        } else {
            PlayerTab.call.language(player, "player.playertab.command.permission");
        }
    }

    // The bodies of list, info, set and remove, shared with the console: side is "player" or
    // "console", the root of the messages.
    public void list(final CommandSender sender, final String side) {
        // The group keys are listed in config order.
        for (String message : Language.call.getStringList(side + ".playertab.list.message")) {
            // getKeys(false) gives only the top-level names under "groups". With groups "admin"
            // and "member", the placeholder becomes "admin, member".
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_message}", String.join(", ", Config.call.getConfigurationSection("groups").getKeys(false)))));
        }
    }

    public void info(final CommandSender sender, final String[] args, final String side) {
        // Exactly two arguments are required: "info" and the group, matched as set matches it.
        if (args.length == 2) {
            if (Config.call.getConfigurationSection("groups").getKeys(false).contains(args[1])) {
                // For a group "admin", base is "groups.admin.", the prefix for its permission,
                // prefix, name and suffix values.
                String base = "groups." + args[1] + ".";
                // A player sees the tab line filled for them, as their tab list would show it; the
                // console, which has no tab list, sees it as written.
                String tab = Config.call.getString(base + "prefix") + Config.call.getString(base + "name") + Config.call.getString(base + "suffix");
                for (String message : Language.call.getStringList(side + ".playertab.info.message")) {
                    // Each placeholder gets the raw config value before colour codes are
                    // translated over the whole line, so "&" codes inside those values are
                    // coloured too.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_permission}", Config.call.getString(base + "permission")).replace("{playertab_prefix}", Config.call.getString(base + "prefix")).replace("{playertab_suffix}", Config.call.getString(base + "suffix")).replace("{playertab_name}", Config.call.getString(base + "name")).replace("{playertab_message}", sender instanceof Player ? ControlModule.call().replace(tab, (Player) sender) : tab)));
                }
            } else {
                // contains on the key set is case-sensitive, so "Admin" does not match a group
                // written as "admin".
                PlayerTab.call.language(sender, side + ".playertab.info.group");
            }
        } else {
            // Any count other than two, such as a bare "info", gets the usage message.
            PlayerTab.call.language(sender, side + ".playertab.info.usage");
        }
    }

    public void set(final CommandSender sender, final String[] args, final String side) {
        // Exactly three arguments are needed: "set", a player name and a group, as in "set Steve
        // admin".
        if (args.length == 3) {
            // A null result means no online player matched the name; it leads to the online
            // message.
            Player target = PlayerTab.call.getServer().getPlayer(args[1]);
            if (target != null) {
                if (Config.call.getConfigurationSection("groups").getKeys(false).contains(args[2])) {
                    // The tab is applied to the player before the group is stored. A group name
                    // that fails the check above reaches neither step.
                    ControlModule.call().setTab(args[2],target);
                    // The group is keyed by the player's UUID, so it stays with them after a name
                    // change.
                    Config.call.set("players." + target.getUniqueId().toString(), args[2]);
                    Config.save();
                    for (String message : Language.call.getStringList(side + ".playertab.set.set")) {
                        // The reply uses target.getName(), the server's name for the player,
                        // rather than args[1] as it was typed.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_player}", target.getName()).replace("{playertab_group}", args[2])));
                    }
                } else {
                    PlayerTab.call.language(sender, side + ".playertab.set.group");
                }
            } else {
                PlayerTab.call.language(sender, side + ".playertab.set.online");
            }
        } else {
            PlayerTab.call.language(sender, side + ".playertab.set.usage");
        }
    }

    public void remove(final CommandSender sender, final String[] args, final String side) {
        // remove takes only "remove" and a player name; the player's group comes from the stored
        // entry.
        if (args.length == 2) {
            Player target = PlayerTab.call.getServer().getPlayer(args[1]);
            if (target != null) {
                // Only a player with a stored group can be removed; anyone else gets the group
                // message.
                if (Config.call.contains("players." + target.getUniqueId().toString())) {
                    // Looks up a per-group text under "remove.groups.<group>" for
                    // the player's stored group. When that key is absent, it falls
                    // back to "remove.none".
                    if (Config.call.contains("remove.groups." + Config.call.getString("players." + target.getUniqueId().toString()))) {
                        // The text comes from Config under the stored group's key, filled for the
                        // target by ControlModule.replace, and becomes their tab-list name.
                        target.setPlayerListName(ControlModule.call().replace(Config.call.getString("remove.groups." + Config.call.getString("players." + target.getUniqueId().toString())), target));
                    } else {
                        target.setPlayerListName(ControlModule.call().replace(Config.call.getString("remove.none"), target));
                    }
                    // The group is read here before the entry is cleared below, so
                    // the message still names the removed group; moving this loop
                    // below the clear would lose that name.
                    for (String message : Language.call.getStringList(side + ".playertab.remove.remove")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_player}", target.getName()).replace("{playertab_group}", Config.call.getString("players." + target.getUniqueId().toString()))));
                    }
                    // Setting the path to null deletes it, so a second remove for the same player
                    // gets the group message.
                    Config.call.set("players." + target.getUniqueId().toString(), null);
                    Config.save();
                } else {
                    PlayerTab.call.language(sender, side + ".playertab.remove.group");
                }
            } else {
                PlayerTab.call.language(sender, side + ".playertab.remove.online");
            }
        } else {
            PlayerTab.call.language(sender, side + ".playertab.remove.usage");
        }
    }
}
