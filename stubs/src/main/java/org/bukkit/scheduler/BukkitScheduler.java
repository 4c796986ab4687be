// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks as the server is advanced by ticks. */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** First run after delay ticks (at least one), then every period ticks until cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(task, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(t);
        return t;
    }

    public void tick() {
        currentTick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (!t.cancelled && t.nextRun <= currentTick) {
                t.nextRun += t.period;
                t.task.run();
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
