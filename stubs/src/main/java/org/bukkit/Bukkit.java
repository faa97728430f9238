// Stand-in for Bukkit's static entry point, not the real API: the plugin manager of the running ConsoleServer and the server's logger.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	static PluginManager pluginManager;

	public static PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}
}
