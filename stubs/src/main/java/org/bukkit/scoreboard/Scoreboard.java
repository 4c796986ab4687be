// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Scoreboard {

    private final Map<String, Team> teams = new LinkedHashMap<>();

    /** Fails when a team of that name exists. */
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team " + name + " already exists");
        Team team = new Team(name);
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /** The team that holds the entry, or null. */
    public Team getEntryTeam(String entry) {
        return teams.values().stream().filter(t -> t.hasEntry(entry)).findFirst().orElse(null);
    }

    public Set<Team> getTeams() {
        return new HashSet<>(teams.values());
    }
}
