// Stand-in for Bukkit's plugin manager, not the real API: loads plugin jars, enables them, and holds their commands and listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager
{
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	public Plugin[] getPlugins()
	{
		return plugins.values().toArray(new Plugin[0]);
	}

	public Plugin getPlugin(String name)
	{
		return plugins.get(name);
	}

	/**
	 * @return the command whose name or alias is label, or null
	 */
	public PluginCommand getPluginCommand(String label)
	{
		return commands.get(label.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
				if (!method.getParameterTypes()[0].isInstance(event)) return;
				try
				{
					method.invoke(listener, event);
				}
				catch (ReflectiveOperationException e)
				{
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName(), e);
				}
			});
	}

	public void callEvent(Event event)
	{
		// Handlers run in registration order here, while Bukkit orders them by EventPriority and
		// skips cancelled events for handlers marked ignoreCancelled.
		for (Consumer<Event> handler : handlers)
			handler.accept(event);
	}

	/**
	 * Reads the jar's plugin.yml, makes its main class from the jar and registers the commands it declares.
	 */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File jar) throws Exception
	{
		Map<String, Object> description;
		try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml")))
		{
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(jar.getParentFile(), name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		// Commands are registered at load in this stub, so a plugin that fails to enable keeps
		// them, whereas Bukkit registers a plugin's commands when it is enabled.
		for (String commandName : declared.keySet())
		{
			PluginCommand command = new PluginCommand(commandName, plugin);
			commands.putIfAbsent(commandName.toLowerCase(), command);
			Object aliases = declared.get(commandName) == null ? null : declared.get(commandName).get("aliases");
			for (Object alias : aliases instanceof List ? (List<?>) aliases : Arrays.asList(aliases))
				if (alias != null) commands.putIfAbsent(alias.toString().toLowerCase(), command);
		}
		plugins.put(name, plugin);
		return plugin;
	}

	/**
	 * Enables the plugin; one whose onEnable throws is logged and stays disabled.
	 */
	public void enablePlugin(Plugin plugin)
	{
		try
		{
			((JavaPlugin) plugin).setEnabled(true);
		}
		catch (RuntimeException | LinkageError e)
		{
			Bukkit.getLogger().log(Level.SEVERE, "Error while enabling " + plugin.getName(), e);
		}
	}
}
