/*
 * Sets up the tab-list behaviour at startup and styles each player's tab-list entry from config
 * groups. run reads config flags to start an optional asynchronous version check, create sorting
 * teams and start a repeating refresh, then registers the command and the join listener. checkTab
 * picks a group for a player, either a fixed assignment under players.<uuid> or the first group
 * whose permission they hold, and setTab applies it. When sorting is on, setTab adds the player to
 * that group's team on one shared scoreboard. The static scoreboard and the two maps linking group
 * keys, team numbers and teams are shared by every call.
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

    /**
     * Single instance returned by call(); the state below is static, so every caller works on the
     * same scoreboard and teams.
     */
    private static final ControlModule call = new ControlModule();

    public static ControlModule call() {
        return call;
    }

    /**
     * Created when the class loads, so the plugin's server must already be reachable then; every
     * sorted player is switched to this one scoreboard.
     */
    private static final Scoreboard sb = PlayerTab.call.getServer().getScoreboardManager().getNewScoreboard();

    /**
     * Team number to team, e.g. 1 to the team named "001admin".
     */
    private static final HashMap<Integer, Team> order = new HashMap<>();
    /**
     * Group key to its team number; with order it lets setTab go from a group to its team.
     */
    private static final HashMap<String, Integer> id = new HashMap<>();

    public void run() {
        if (Config.call.getBoolean("update-check")) {
            update();
        }
        // Teams are registered before the timer starts, so the first refresh, scheduled with no
        // delay, finds them in place.
        if (Config.call.getBoolean("update.sort")) {
            registerTeams();
        }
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
        // Runs off the main thread 50 ticks after startup, about 2.5 seconds at 20 ticks per
        // second; the task only writes log messages.
        PlayerTab.call.getServer().getScheduler().runTaskLaterAsynchronously(PlayerTab.call, new Runnable() {
            @Override
            public void run() {
                try {
                    PlayerTab.call.info("Checking for an update...");
                    final URL checkURL = new URL("https://plugin-updates.example/public/PlayerTab/version.txt");
                    final URLConnection urlConnection = checkURL.openConnection();
                    urlConnection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                    urlConnection.connect();
                    try (final BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                        String version;
                        // Each response line is compared with the plugin version, ignoring case,
                        // so a multi-line reply logs once per line and an empty reply logs
                        // nothing.
                        while ((version = reader.readLine()) != null) {
                            if (PlayerTab.call.getDescription().getVersion().equalsIgnoreCase(version)) {
                                PlayerTab.call.info("You are using the latest version of PlayerTab (" + PlayerTab.call.getDescription().getVersion() + ")");
                            } else {
                                PlayerTab.call.warning("Version: " + version + " has been released! you are currently using version: " + PlayerTab.call.getDescription().getVersion());
                            }
                        }
                    }
                } catch (IOException e) {
                    // A network or read failure is logged and the plugin carries on.
                    PlayerTab.call.severe("Error when checking for a new update!");
                }
            }
        }, 50L);
    }

    private void tab() {
        PlayerTab.call.getServer().getScheduler().scheduleSyncRepeatingTask(PlayerTab.call, new Runnable() {
            @Override
            public void run() {
                for (Player player: PlayerTab.call.getServer().getOnlinePlayers()) {
                    checkTab(player);
                }
            }
        }, 0, (long) Config.call.getInt("update.timer.time") * 20);
    }

    public void checkTab(Player player) {
        // A players.<uuid> entry takes precedence over permissions; if it names a key not under
        // groups, the player's entry is left as it was.
        if (!Config.call.contains("players." + player.getUniqueId().toString())) {
            // No group assigned to the player: use the first group whose permission they have
            for (String group: Config.call.getConfigurationSection("groups").getKeys(false)) {
                // With several matching permissions, the group that comes first in key order wins.
                if (player.hasPermission(Config.call.getString("groups." + group + ".permission"))) {
                    setTab(group, player);
                    break;
                }
            }
        } else {
            String group = Config.call.getString("players." + player.getUniqueId().toString());
            if (Config.call.getConfigurationSection("groups").getKeys(false).contains(group)) {
                setTab(group, player);
            }
        }
    }

    public void setTab(String group, Player player) {
        String base = "groups." + group + ".";
        // With sorting off, only the list name changes and the player keeps their current
        // scoreboard.
        if (Config.call.getBoolean("update.sort")) {
            // A group key with no team yet (added at a reload, or sorting turned on at one) gets
            // it here.
            if (!id.containsKey(group)) {
                registerTeams();
            }
            // An entry can be on only one team of a scoreboard, so a player already on another
            // team here is moved to this one.
            order.get(id.get(group)).addEntry(player.getName());
            player.setScoreboard(sb);
        }
        // Example: prefix "&c", name "{playertab_player}" and suffix "" give the player Steve the
        // entry "Steve" in red.
        player.setPlayerListName(replace(Config.call.getString(base + "prefix") + Config.call.getString(base + "name") + Config.call.getString(base + "suffix"), player));
    }

    public String replace(String message, Player player) {
        // The plugin's own tokens are replaced first. PlaceholderAPI placeholders are expanded
        // only when that plugin is loaded, and & colour codes are translated last in both
        // branches.
        message = message.replace("{playertab_player}", player.getName());
        message = message.replace("{playertab_player_display}", player.getDisplayName());
        if (PlayerTab.call.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            return ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message));
        } else {
            return ChatColor.translateAlternateColorCodes('&', message);
        }
    }

    private void registerTeams() {
        // Team numbers start at 1 and follow the order getKeys returns; a later run numbers only
        // the new group keys, after the others. Each team is named after its number, three digits
        // wide, and its group key, as the tab list orders teams by name. registerNewTeam throws if
        // the name already exists on this scoreboard, so a key is registered only once.
        int i = id.size() + 1;
        for (String group: Config.call.getConfigurationSection("groups").getKeys(false)) {
            if (!id.containsKey(group)) {
                order.put(i, sb.registerNewTeam(String.format("%03d", i) + group));
                id.put(group, i);
                i++;
            }
        }
    }
}
