/* Stand-in for the Bukkit API: tasks counted in ticks, run when the stand-in server passes ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private long now;
    private final List<Task> tasks = new ArrayList<>();

    private class Task {
        final Runnable runnable;
        final long period;
        final boolean async;
        long due;

        Task(Runnable runnable, long delay, long period, boolean async) {
            this.runnable = runnable;
            this.due = now + Math.max(1, delay);
            this.period = period;
            this.async = async;
        }
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, delay, period, false));
        return tasks.size();
    }

    public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(task, delay, 0, true));
    }

    /** Host's part: one tick passes; a due asynchronous task runs on a thread of its own, waited for. */
    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > now) continue;
            if (task.async) {
                Thread thread = new Thread(task.runnable);
                thread.start();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else task.runnable.run();
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
        }
    }
}
