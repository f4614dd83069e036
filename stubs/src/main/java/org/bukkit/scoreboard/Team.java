/* Stand-in for the Bukkit API: a team; an entry is on one team of its scoreboard at a time. */
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

    private final Scoreboard scoreboard;
    public final String name;
    public final Set<String> entries = new HashSet<>();

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public void addEntry(String entry) {
        for (Team team : scoreboard.teams.values()) team.entries.remove(entry);
        entries.add(entry);
    }
}
