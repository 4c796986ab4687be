// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** Nothing is rendered: each particle spawn is kept and printed. */
public class World {

    public record Spawn(Particle particle, Location location, int count) {
    }

    private final Server server;
    private final String name;
    private final List<Spawn> spawned = new ArrayList<>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        spawned.add(new Spawn(particle, location.clone(), count));
        server.print("* particle " + particle + " x" + count + " in " + name + " at " + location);
    }

    public List<Spawn> getSpawned() {
        return spawned;
    }
}
