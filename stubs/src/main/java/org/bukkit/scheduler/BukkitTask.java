// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.scheduler;

/** A repeating task; the scheduler runs it on tick nextRun, then every period ticks. */
public class BukkitTask {

    final Runnable task;
    final long period;
    long nextRun;
    boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) {
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
