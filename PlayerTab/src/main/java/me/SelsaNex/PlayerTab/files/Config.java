/*
 * Keeps config.yml in the plugin's data folder as a shared static FileConfiguration that other
 * code reads through call. Building an instance binds the file, creates it if absent, loads it,
 * then fills in any missing default sections and saves only when something was added. The static
 * reload and save reuse the file bound by the constructor, so an instance must be built before
 * either is used. The outcome is reported through the plugin's warning or info log.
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
     * Replaced, not changed in place, on each reload, so a reference kept elsewhere keeps pointing
     * at the older contents.
     */
    public static FileConfiguration call;
    private static File file;

    public Config() {
        file = new File(PlayerTab.call.getDataFolder(), "config.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
                // The new file is empty, so load(true) adds every default and the log says the
                // file was created; if createNewFile throws, loading is skipped and call is not
                // set by this constructor.
                load(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else load(false);
    }

    private void load(boolean first) {
        reload();
        update(first);
    }

    /**
     * Rereads the file into a fresh object; values set in memory but never saved are dropped.
     */
    public static void reload() {
        call = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Writes the in-memory call back to the bound file; an IOException is printed, not thrown, so
     * callers do not learn that the save failed.
     */
    public static void save() {
        try {
            call.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void update(boolean first) {
        boolean change = false;
        FileConfigurationOptions options = call.options();
        options.header(
        "                                        #\n" +
        "               PlayerTab                #\n" +
        "                  by                    #\n" +
        "               JaneDoe42                #\n" +
        " Any ideas for the plugin or need help? #\n" +
        "          contact me on spigot          #\n" +
        "                                        #");
        // The header only reaches disk on a save, which this method performs only when a default
        // was added.
        options.copyHeader(true);
        if (!call.contains("update-check")) {
            call.set("update-check", true);
            change = true;
        }
        // Whole sections are tested, not single keys: a file holding update.timer.time but no
        // update.timer.use counts as present, so nothing is added.
        if (!call.contains("update.timer")) {
            call.set("update.timer.use", true);
            call.set("update.timer.time", 15);
            change = true;
        }
        if (!call.contains("update.join")) {
            call.set("update.join.use", false);
            change = true;
        }
        if (!call.contains("update.sort")) {
            call.set("update.sort", false);
            change = true;
        }
        // Any existing groups section, even one holding a single custom group, suppresses all
        // three sample groups, so they are never merged into a user's list.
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
            change = true;
        }
        // Checked on its own, so remove is added even when groups already existed; its keys use
        // the three sample group names plus none.
        if (!call.contains("remove")) {
            call.set("remove.groups.admin", "{playertab_player}");
            call.set("remove.groups.default", "{playertab_player}");
            call.set("remove.groups.user", "{playertab_player}");
            call.set("remove.none", "{playertab_player}");
            change = true;
        }
        // An untouched file is not rewritten; first only picks which log line reports the save.
        if (change) {
            save();
            if (first) PlayerTab.call.warning("Created default config.yml");
            else PlayerTab.call.warning("A change was made to config.yml");
        } else PlayerTab.call.info("Loaded config.yml");
    }
}
