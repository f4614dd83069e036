/* Stand-in for the Bukkit API: a scoreboard's teams by name. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {

    public final Map<String, Team> teams = new LinkedHashMap<>();

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        teams.put(name, new Team(this, name));
        return teams.get(name);
    }
}
