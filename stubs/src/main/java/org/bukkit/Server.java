/*
 * Stand-in for a Bukkit server, not a real one: it loads plug-in jars as a server does, passes ticks, and reads
 * console lines (join, tick, tab, as, stop, or a console command).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final File folder;
    public final CommandSender console = new CommandSender("CONSOLE");
    public final List<String> log = new ArrayList<>();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(File folder) {
        this.folder = folder;
    }

    /** java -jar stubs.jar [--placeholderapi] plugin.jar...: starts the server in the working folder. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String arg : args) {
            if (arg.equals("--placeholderapi")) server.pluginManager.plugins.put("PlaceholderAPI", new JavaPlugin());
            else server.load(new File(arg));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            server.console(line.trim());
        }
    }

    /** Loads a plug-in jar (or classes folder) with a class loader of its own, then enables it. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<?, ?> pluginYml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            pluginYml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(pluginYml.get("main"))).getDeclaredConstructor().newInstance();
        plugin.init(this, pluginYml);
        pluginManager.plugins.put(String.valueOf(pluginYml.get("name")), plugin);
        // A Bukkit server calls onLoad on each plug-in before enabling it; this stub only calls
        // onEnable.
        plugin.onEnable();
        return plugin;
    }

    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    public void console(String line) {
        String[] words = line.split(" +");
        if (words[0].equals("join")) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("tick")) {
            tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
        } else if (words[0].equals("tab")) {
            for (Player player : players.values()) {
                String team = "";
                if (player.scoreboard != null) {
                    for (Team each : player.scoreboard.teams.values()) if (each.entries.contains(player.getName())) team = " [team " + each.name + "]";
                }
                System.out.println(player.getName() + ": " + player.playerListName + team);
            }
        } else if (words[0].equals("as") && words.length > 2) {
            command(getPlayer(words[1]), line.split(" +", 3)[2]);
        } else if (!line.isEmpty()) {
            command(console, line);
        }
    }

    /**
     * Unlike a real server, a join fires PlayerJoinEvent alone, with no login events before it,
     * and a name joined again replaces the earlier Player.
     */
    public Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    /** Runs a command line, without its slash, for a sender: a player, or the console. */
    public void command(CommandSender sender, String line) {
        String[] words = line.split(" +");
        for (JavaPlugin plugin : pluginManager.plugins.values()) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null && sender != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        System.out.println("Unknown command or player: " + line);
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayer(String name) {
        // Only a whole name matches here, ignoring case; the Bukkit server's getPlayer also falls
        // back to an online name that starts with the given text.
        for (Player player : players.values()) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }
}
