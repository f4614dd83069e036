package me.SelsaNex.PlayerTab;

import me.SelsaNex.PlayerTab.files.Config;
import me.SelsaNex.PlayerTab.files.Language;
import me.SelsaNex.PlayerTab.module.ControlModule;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerTab extends JavaPlugin {

    /**
     * Set in onEnable. The other classes reach the plugin, its logger and its files through this
     * field, so none of them may be used before onEnable runs.
     */
    public static PlayerTab call;

    /**
     * ControlModule's static fields read this plugin's server, so call is set first, and the
     * data folder is made before Config and Language create their files in it.
     */
    @Override
    public void onEnable() {
        call = this;
        getDataFolder().mkdirs();
        new Config();
        new Language();
        ControlModule.call().run();
    }

    /**
     * Logging wrappers, so other classes log under the plugin's logger, shown as "[PlayerTab]" in
     * the server log.
     */
    public void info(String message) {
        getLogger().info(message);
    }

    public void warning(String message) {
        getLogger().warning(message);
    }

    public void severe(String message) {
        getLogger().severe(message);
    }

    // Sends every line of the language.yml list at path, with & colour codes translated
    public void language(CommandSender sender, String path) {
        for (String message : Language.call.getStringList(path)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
    }
}
