// Stand-in for Bukkit's JavaPlugin, not the real API: the base of a plugin's main class, made by the stand-in PluginManager.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private String name;
	private File dataFolder;
	private boolean enabled;

	/**
	 * Called by the PluginManager that loaded this plugin.
	 */
	public final void init(String name, File dataFolder)
	{
		this.name = name;
		this.dataFolder = dataFolder;
	}

	/**
	 * Calls onEnable when enabled; a plugin whose onEnable throws stays disabled.
	 */
	public final void setEnabled(boolean enabled)
	{
		if (enabled) onEnable();
		this.enabled = enabled;
	}

	public void onEnable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	/**
	 * @return the command of this plugin whose name or alias is name, or null
	 */
	public PluginCommand getCommand(String name)
	{
		PluginCommand command = Bukkit.getPluginManager().getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	/**
	 * @return the file of that name in the plugin's jar, or null
	 */
	public InputStream getResource(String filename)
	{
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/**
	 * Copies the resource of the plugin's jar into its data folder.
	 */
	public void saveResource(String resourcePath, boolean replace)
	{
		File out = new File(dataFolder, resourcePath);
		// An existing file is kept without a word; Bukkit logs a warning.
		if (out.exists() && !replace) return;
		out.getParentFile().mkdirs();
		try (InputStream in = getResource(resourcePath))
		{
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			Bukkit.getLogger().log(Level.SEVERE, "Could not save " + out, e);
		}
	}
}
