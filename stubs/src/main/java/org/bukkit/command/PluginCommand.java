// Stand-in for Bukkit's PluginCommand, not the real API: a command declared in a plugin.yml, run by its plugin.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command
{
	private final JavaPlugin owner;
	private TabCompleter completer;

	public PluginCommand(String name, JavaPlugin owner)
	{
		super(name);
		this.owner = owner;
	}

	public JavaPlugin getPlugin()
	{
		return owner;
	}

	public TabCompleter getTabCompleter()
	{
		return completer;
	}

	public void setTabCompleter(TabCompleter completer)
	{
		this.completer = completer;
	}
}
