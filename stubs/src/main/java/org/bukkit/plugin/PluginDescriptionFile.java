package org.bukkit.plugin;

/** Stand-in for the Bukkit API: what plugin.yml says of a plug-in. */
public class PluginDescriptionFile {

    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
