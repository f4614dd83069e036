package me.SelsaNex.PlayerTab.commands;

import me.SelsaNex.PlayerTab.PlayerTab;
import me.SelsaNex.PlayerTab.files.Config;
import me.SelsaNex.PlayerTab.files.Language;
import me.SelsaNex.PlayerTab.module.ControlModule;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerTab_Command_Console {

    private static final PlayerTab_Command_Console call = new PlayerTab_Command_Console();

    public static PlayerTab_Command_Console call() {
        return call;
    }

    // Console
    public void onCommand(final CommandSender sender, final String[] args) {
        // This stays true only when no known subcommand matched, so extra arguments after a known
        // one are ignored.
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
                Config.reload();
                // Language is reloaded last, so the confirmation below is read from the new
                // language file.
                Language.reload();
                PlayerTab.call.language(sender, "console.playertab.reload.reloaded");
            } else if (args[0].equalsIgnoreCase("list")) {
                unknown = false;
                for (String message : Language.call.getStringList("console.playertab.list.message")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_message}", String.join(", ", Config.call.getConfigurationSection("groups").getKeys(false)))));
                }
            } else if (args[0].equalsIgnoreCase("info")) {
                unknown = false;
                if (args.length == 2) {
                    if (Config.call.getConfigurationSection("groups").getKeys(false).contains(args[1])) {
                        String base = "groups." + args[1] + ".";
                        // The console has no tab list, so the tab line is shown as written.
                        for (String message : Language.call.getStringList("console.playertab.info.message")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_permission}", Config.call.getString(base + "permission")).replace("{playertab_prefix}", Config.call.getString(base + "prefix")).replace("{playertab_suffix}", Config.call.getString(base + "suffix")).replace("{playertab_name}", Config.call.getString(base + "name")).replace("{playertab_message}", Config.call.getString(base + "prefix") + Config.call.getString(base + "name") + Config.call.getString(base + "suffix"))));
                        }
                    } else {
                        PlayerTab.call.language(sender, "console.playertab.info.group");
                    }
                } else {
                    PlayerTab.call.language(sender, "console.playertab.info.usage");
                }
            } else if (args[0].equalsIgnoreCase("set")) {
                unknown = false;
                if (args.length == 3) {
                    Player target = PlayerTab.call.getServer().getPlayer(args[1]);
                    if (target != null) {
                        if (Config.call.getConfigurationSection("groups").getKeys(false).contains(args[2])) {
                            ControlModule.call().setTab(args[2], target);
                            Config.call.set("players." + target.getUniqueId().toString(), args[2]);
                            Config.save();
                            for (String message : Language.call.getStringList("console.playertab.set.set")) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_player}", target.getName()).replace("{playertab_group}", args[2])));
                            }
                        } else {
                            PlayerTab.call.language(sender, "console.playertab.set.group");
                        }
                    } else {
                        PlayerTab.call.language(sender, "console.playertab.set.online");
                    }
                } else {
                    PlayerTab.call.language(sender, "console.playertab.set.usage");
                }
            } else if (args[0].equalsIgnoreCase("remove")) {
                unknown = false;
                if (args.length == 2) {
                    Player target = PlayerTab.call.getServer().getPlayer(args[1]);
                    if (target != null) {
                        if (Config.call.contains("players." + target.getUniqueId().toString())) {
                            // As the player's remove: the text of the stored group, else
                            // "remove.none", filled for the removed player.
                            if (Config.call.contains("remove.groups." + Config.call.getString("players." + target.getUniqueId().toString()))) {
                                target.setPlayerListName(ControlModule.call().replace(Config.call.getString("remove.groups." + Config.call.getString("players." + target.getUniqueId().toString())), target));
                            } else {
                                target.setPlayerListName(ControlModule.call().replace(Config.call.getString("remove.none"), target));
                            }
                            for (String message : Language.call.getStringList("console.playertab.remove.remove")) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_player}", target.getName()).replace("{playertab_group}", Config.call.getString("players." + target.getUniqueId().toString()))));
                            }
                            Config.call.set("players." + target.getUniqueId().toString(), null);
                            Config.save();
                        } else {
                            PlayerTab.call.language(sender, "console.playertab.remove.group");
                        }
                    } else {
                        PlayerTab.call.language(sender, "console.playertab.remove.online");
                    }
                } else {
                    PlayerTab.call.language(sender, "console.playertab.remove.usage");
                }
            }
            if (unknown) {
                for (String message : Language.call.getStringList("console.playertab.command.unknown")) {
                    // The raw first argument is echoed back in place of the placeholder.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{playertab_command}", args[0])));
                }
            }
        }
    }

}
