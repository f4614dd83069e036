/*
 * Drives the tab list: every player handled here gets one shared scoreboard holding one team per
 * configured group, and a list name built from that group's prefix, name and suffix. run sets
 * things up, optionally starting an update check, a repeating refresh and a join listener.
 * checkTab picks each player's group and setTab applies it. The static maps tie group keys to team
 * numbers, so each team is created once on the scoreboard and then reused.
 */
package me.SelsaNex.PlayerTab.module;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import me.SelsaNex.PlayerTab.PlayerTab;
import me.SelsaNex.PlayerTab.commands.playertab.PlayerTab_Command;
import me.SelsaNex.PlayerTab.events.Join;
import me.SelsaNex.PlayerTab.files.Config;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ControlModule {

    private static final ControlModule call = new ControlModule();

    public static ControlModule call() {
        return call;
    }

    /**
     * Built when the class is first loaded, so the plugin instance must already be set by then.
     */
    private static final Scoreboard sb = PlayerTab.call.getServer().getScoreboardManager().getNewScoreboard();

    /**
     * Team number to team, and group key to team number; together they let setTab go from a group
     * key to its team.
     */
    private static final HashMap<Integer, Team> order = new HashMap<>();
    private static final HashMap<String, Integer> id = new HashMap<>();

    /**
     * registerTeams has to run before tab(), because the timer's first run has no delay and setTab
     * looks up the teams. The update check runs off the main thread after 50 ticks.
     */
    public void run() {
        if (Config.call.getBoolean("update-check")) {
            update();
        }
        registerTeams();
        if (Config.call.getBoolean("update.timer.use")) {
            PlayerTab.call.info("Updating tablist every " + Config.call.getInt("update.timer.time") + " seconds");
            tab();
        }
        registerCommands();
        registerEvents();
        PlayerTab.call.info("========================================");
    }
    private void registerEvents() {
        if (Config.call.getBoolean("update.join.use")) {
            PlayerTab.call.info("Updating tablist on join");
            PlayerTab.call.getServer().getPluginManager().registerEvents(new Join(), PlayerTab.call);
        }
    }
    private void registerCommands() {
        PlayerTab.call.getCommand("playertab").setExecutor(new PlayerTab_Command());
    }

    private void update() {
        PlayerTab.call.getServer().getScheduler().runTaskLaterAsynchronously(PlayerTab.call, new Runnable() {
            public void run() {
                try {
                    PlayerTab.call.info("Checking for an update...");
                    URL url = new URL("https://updates.example/public/PlayerTab/version.txt");
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                    urlConnection.connect();
                    try (BufferedReader httpInput = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                        String inputLine;
                        while ((inputLine = httpInput.readLine()) != null) {
                            // Every line of the reply is compared, ignoring case, and logged, so a
                            // reply of several lines gives several messages.
                            if (PlayerTab.call.getDescription().getVersion().equalsIgnoreCase(inputLine)) {
                                PlayerTab.call.info("You are using the latest version of PlayerTab (" + PlayerTab.call.getDescription().getVersion() + ")");
                            } else {
                                PlayerTab.call.warning("Version: " + inputLine + " has been released! you are currently using version: " + PlayerTab.call.getDescription().getVersion());
                            }
                        }
                    }
                } catch (IOException e) {
                    // Any connection or read failure gives one severe log line and nothing else.
                    PlayerTab.call.severe("Error when checking for a new update!");
                }
            }
        }, 50L);
    }

    private void tab() {
        // Interval is configured in seconds; the scheduler counts ticks (20 per second)
        PlayerTab.call.getServer().getScheduler().scheduleSyncRepeatingTask(PlayerTab.call, new Runnable() {
            public void run() {
                for (Player player : PlayerTab.call.getServer().getOnlinePlayers()) {
                    checkTab(player);
                }
            }
        }, 0L, Config.call.getInt("update.timer.time") * 20L);
    }

    public void checkTab(Player player) {
        // A players.<uuid> entry takes priority over permissions; if it names no existing group,
        // the player is left unchanged.
        if (!Config.call.contains("players." + player.getUniqueId().toString())) {
            // Groups are tried in the order their keys are read from the config, and the first
            // whose permission the player holds wins. With the defaults, a player holding both the
            // admin and user permissions gets admin; with no match nothing changes.
            for (String groupName : Config.call.getConfigurationSection("groups").getKeys(false)) {
                if (player.hasPermission(Config.call.getString("groups." + groupName + ".permission"))) {
                    setTab(groupName, player);
                    break;
                }
            }
        } else {
            String groupName = Config.call.getString("players." + player.getUniqueId().toString());
            if (Config.call.getConfigurationSection("groups").getKeys(false).contains(groupName)) {
                setTab(groupName, player);
            }
        }
    }

    public void setTab(String groupName, Player player) {
        String groupPath = "groups." + groupName + ".";
        // A group key added after registerTeams last ran (at a reload) gets its team here.
        if (!id.containsKey(groupName)) {
            registerTeams();
        }
        // Adding the name to this team takes it off any other team on the same scoreboard, so
        // switching groups moves the player.
        order.get(id.get(groupName)).addEntry(player.getName());
        player.setScoreboard(sb);
        player.setPlayerListName(replace(Config.call.getString(groupPath + "prefix") + Config.call.getString(groupPath + "name") + Config.call.getString(groupPath + "suffix"), player));
    }

    public String replace(String message, Player player) {
        // Built-in tokens are replaced first, then PlaceholderAPI tokens only when that plugin is
        // loaded, then & colour codes; for a player named Steve, " &e{playertab_player}" becomes a
        // space and Steve in yellow.
        message = message.replace("{playertab_player}", player.getName()).replace("{playertab_player_display}", player.getDisplayName());
        if (PlayerTab.call.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            message = PlaceholderAPI.setPlaceholders(player, message);
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Teams are registered in config order, each named after its number, three digits wide, and
     * its group key, as the tab list orders teams by name. A later run numbers only the new group
     * keys, after the others, as a name can be registered only once per scoreboard.
     */
    private void registerTeams() {
        // Numbering continues from the count already registered: groups admin, default and user
        // give 001admin, 002default and 003user, and a vip group added later becomes 004vip.
        int i = id.size() + 1;
        for (String groupName : Config.call.getConfigurationSection("groups").getKeys(false)) {
            if (!id.containsKey(groupName)) {
                order.put(i, sb.registerNewTeam(String.format("%03d", i) + groupName));
                id.put(groupName, i);
                i++;
            }
        }
    }
}
