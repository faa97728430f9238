// Stand-in for the Minecraft server that hosts plugins, not a Minecraft server: it loads the plugin jars in plugins/,
// enables them, and takes each line of standard input as a command of the console, or of one player when it starts with '/'.
// A line ending in a Tab prints what the command's TabCompleter offers. `stop` or the end of input ends it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class ConsoleServer
{
	/**
	 * The console: it has every permission, and what it is sent is printed.
	 */
	static class Console implements CommandSender
	{
		@Override
		public void sendMessage(String message)
		{
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String name)
		{
			return true;
		}
	}

	/**
	 * The one player, with the permissions given at start.
	 */
	static class Typist extends Console implements Player
	{
		final Set<String> permissions;

		Typist(Set<String> permissions)
		{
			this.permissions = permissions;
		}

		@Override
		public boolean hasPermission(String name)
		{
			return permissions.contains(name);
		}
	}

	final CommandSender console = new Console();
	final Player player;

	/**
	 * Loads every jar in folder/plugins, then enables each plugin.
	 */
	public ConsoleServer(File folder, Set<String> playerPermissions)
	{
		player = new Typist(playerPermissions);
		Bukkit.pluginManager = new PluginManager();
		File[] jars = Objects.requireNonNullElse(new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar")), new File[0]);
		Arrays.sort(jars);
		for (File jar : jars)
			try
			{
				Bukkit.getPluginManager().loadPlugin(jar);
			}
			catch (Exception e)
			{
				Bukkit.getLogger().log(Level.SEVERE, "Could not load " + jar, e);
			}
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins())
			Bukkit.getPluginManager().enablePlugin(plugin);
	}

	/**
	 * Handles one typed line, then runs the tasks it started.
	 */
	public void handle(String line) throws InterruptedException
	{
		boolean byPlayer = line.startsWith("/");
		CommandSender sender = byPlayer ? player : console;
		String typed = line.substring(byPlayer ? 1 : 0);
		if (typed.endsWith("\t")) complete(sender, typed.substring(0, typed.length() - 1).split(" ", -1));
		else
		{
			Event event = byPlayer ? new PlayerCommandPreprocessEvent(player, line) : new ServerCommandEvent(console, line);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) dispatch(sender, typed.split(" "));
		}
		// Waits for the tasks before the next line is read; a real server does not wait for
		// asynchronous tasks.
		BukkitRunnable.runQueued();
	}

	void dispatch(CommandSender sender, String[] words)
	{
		PluginCommand command = Bukkit.getPluginManager().getPluginCommand(words[0]);
		// The value onCommand returns is ignored; Bukkit sends the declared usage when it returns
		// false.
		if (command == null) sender.sendMessage("Unknown command: " + words[0]);
		else command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	void complete(CommandSender sender, String[] words)
	{
		PluginCommand command = Bukkit.getPluginManager().getPluginCommand(words[0]);
		if (command == null || command.getTabCompleter() == null || words.length < 2) return;
		List<String> offered = command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		if (offered != null) sender.sendMessage(String.join(" ", offered));
	}

	/**
	 * Starts the server in the current folder; the arguments are the player's permissions.
	 */
	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		ConsoleServer server = new ConsoleServer(new File("."), new HashSet<>(Arrays.asList(args)));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
			try
			{
				server.handle(line);
			}
			catch (RuntimeException e)
			{
				Bukkit.getLogger().log(Level.SEVERE, "Could not handle " + line, e);
			}
	}
}
