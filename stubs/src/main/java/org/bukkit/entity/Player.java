/* Stand-in for the Bukkit API: an online player, with the permissions given when they joined. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {

    private final Set<String> permissions;
    public String displayName;
    public String playerListName;
    public Scoreboard scoreboard;

    public Player(String name, String... permissions) {
        super(name);
        this.permissions = new HashSet<>(Arrays.asList(permissions));
        displayName = name;
        playerListName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only names given at construction count here; Bukkit also grants unset permissions by their
     * defaults, such as to operators.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void setPlayerListName(String name) {
        playerListName = name;
    }
}
