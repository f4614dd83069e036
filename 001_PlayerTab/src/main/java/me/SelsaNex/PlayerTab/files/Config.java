/*
 * Keeps config.yml from the plugin's data folder parsed in the static call field, where the rest
 * of the plugin reads it. The constructor sets the file and creates it when absent. It then parses
 * it and adds any missing top-level default sections, saving only when something was added. The
 * constructor must run before the static reload or save, because both use the file it sets.
 */
package me.SelsaNex.PlayerTab.files;

import java.io.File;
import java.io.IOException;

import me.SelsaNex.PlayerTab.PlayerTab;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
    /**
     * Replaced by a new object on each reload, so a reference kept elsewhere keeps the old values.
     */
    public static FileConfiguration call;

    private static File file;

    public Config() {
        file = new File(PlayerTab.call.getDataFolder(), "config.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
                load(true);
            } catch (IOException e) {
                // If creating the file fails, the trace is printed and nothing is parsed, so call
                // keeps whatever value it had.
                e.printStackTrace();
            }
        } else {
            load(false);
        }
    }
    private void load(boolean created) {
        reload();
        update(created);
    }
    public static void reload() {
        // Parses the file again without adding defaults, so a section deleted from the file stays
        // absent until update runs again.
        call = YamlConfiguration.loadConfiguration(file);
    }
    public static void save() {
        try {
            call.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void update(boolean created) {
        boolean changed = false;
        FileConfigurationOptions options = call.options();
        options.header("                                        #\n" +
                "               PlayerTab                #\n" +
                "                  by                    #\n" +
                "               DevAuthor                #\n" +
                " Any ideas for the plugin or need help? #\n" +
                "          contact me on spigot          #\n" +
                "                                        #");
        options.copyHeader(true);
        // Each check tests only the section key. An existing update.timer section without use or
        // time is left as it is, while a missing groups section brings in all three groups at
        // once.
        if (!call.contains("update-check")) {
            call.set("update-check", true);
            changed = true;
        }
        if (!call.contains("update.timer")) {
            call.set("update.timer.use", true);
            call.set("update.timer.time", 15);
            changed = true;
        }
        if (!call.contains("update.join")) {
            call.set("update.join.use", false);
            changed = true;
        }
        if (!call.contains("groups")) {
            call.set("groups.admin.permission", "playertab.admin");
            call.set("groups.admin.prefix", " &cAdmin");
            call.set("groups.admin.suffix", "");
            call.set("groups.admin.name", " &e{playertab_player}");
            call.set("groups.default.permission", "playertab.default");
            call.set("groups.default.prefix", " &bDefault");
            call.set("groups.default.suffix", "");
            call.set("groups.default.name", " &e{playertab_player}");
            call.set("groups.user.permission", "playertab.user");
            call.set("groups.user.prefix", " &7User");
            call.set("groups.user.suffix", "");
            call.set("groups.user.name", " &e{playertab_player}");
            changed = true;
        }
        if (!call.contains("remove")) {
            call.set("remove.groups.admin", "{playertab_player}");
            call.set("remove.groups.default", "{playertab_player}");
            call.set("remove.groups.user", "{playertab_player}");
            call.set("remove.none", "{playertab_player}");
            changed = true;
        }
        // A file with every section except remove gets the four remove entries, is saved and logs
        // that a change was made; a fresh file logs that it was created.
        if (changed) {
            save();
            if (created) {
                PlayerTab.call.warning("Created default config.yml");
            } else {
                PlayerTab.call.warning("A change was made to config.yml");
            }
        } else {
            PlayerTab.call.info("Loaded config.yml");
        }
    }
}
