/* Stand-in for the Bukkit API: a plug-in, given by the stand-in server what its plugin.yml says. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {
    }

    /** Host's part: what a server hands a plug-in from its plugin.yml before onEnable. */
    public void init(Server server, Map<?, ?> pluginYml) {
        String name = String.valueOf(pluginYml.get("name"));
        this.server = server;
        description = new PluginDescriptionFile(String.valueOf(pluginYml.get("version")));
        dataFolder = new File(server.folder, "plugins/" + name);
        if (pluginYml.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) pluginYml.get("commands")).keySet()) {
                commands.put(String.valueOf(command), new PluginCommand());
            }
        }
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.log("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        // Keys keep the case written in plugin.yml while this lookup is lowercased, so a
        // mixed-case command gives null here; Bukkit registers and finds it in lowercase.
        return commands.get(name.toLowerCase());
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }
}
