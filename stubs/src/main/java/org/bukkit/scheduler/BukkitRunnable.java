// Stand-in for Bukkit's BukkitRunnable, not the real API. As on a server, an asynchronous task starts on another thread
// at the next tick: here when the console line that asked for it has been handled, and the console waits for it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
	private static final List<Runnable> queued = new ArrayList<>();

	public void runTaskAsynchronously(Plugin plugin)
	{
		synchronized (queued)
		{
			// Only queued; the task starts when runQueued is called.
			queued.add(this);
		}
	}

	/**
	 * Runs the queued tasks, in order, on another thread, and waits for them.
	 */
	public static void runQueued() throws InterruptedException
	{
		List<Runnable> tasks;
		synchronized (queued)
		{
			tasks = new ArrayList<>(queued);
			queued.clear();
		}
		Thread thread = new Thread(() -> tasks.forEach(Runnable::run));
		thread.start();
		thread.join();
	}
}
