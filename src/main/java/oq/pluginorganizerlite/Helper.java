/*
 * Keeps plugin groups as a map from group name to a set of plugin names, merging saved group data
 * with the plugins the server has loaded. Callers read groups with getGroupNames and getElements,
 * tidy a map with addNewElements, pruneGoneElements and pruneEmptyGroups, and write it back with
 * saveData. The print methods render the map held by gManager as colour-coded chat text. Every
 * method reads the static pl, so it must be set before any call.
 */
package oq.pluginorganizerlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class Helper
{

	/**
	 * Snapshot of loaded plugin names, taken when the class is first initialised; plugins loaded
	 * later are not in it.
	 */
	static List<String>			bukkitPluginList	= Arrays.asList(Bukkit.getPluginManager()
	        .getPlugins()).stream().map(plugin -> plugin.getName()).collect(Collectors.toList());

	public static PluginOrganizerLite	pl;

	public static Set<String> getGroupNames()
	{
		Set<String> groupNames = new HashSet<>();

		// 'misc' is always offered as a group, even if it is not saved yet.
		groupNames.add("misc");

		// 'hidden' is always offered as a group too.
		groupNames.add("hidden");

		// Only top-level keys of the saved "groups" data are read; a saved misc or hidden just
		// merges with the entries added above.
		for (String savedName : pl.fileManager.getConcreteData("groups")
		        .getKeys(false))
			groupNames.add(savedName);

		return groupNames;
	}//getGroupNames

	public static Set<String> getElements(String groupName)
	{
		Set<String> elementNames = new HashSet<>();

		elementNames.addAll(pl.fileManager.getConcreteData("groups")
		        .getStringList(groupName));

		return elementNames;
	}//getElements

	/**
	 * Puts every installed plugin that is in no group into 'misc'.
	 */
	public static void addNewElements(Map<String, Set<String>> groups)
	{
		// Example: installed A, B, C and groups {tools: [A]} leave {B, C}, which then go into
		// misc.
		Set<String> groupless = new HashSet<>(bukkitPluginList);

		for (String groupName : groups.keySet())
			for (String elementName : groups.get(groupName))
				groupless.remove(elementName);

		// Both the map and its sets must be mutable, since misc is either put or appended to in
		// place.
		if (groups.get("misc") == null) groups.put("misc", groupless);
		else
			groups.get("misc")
			        .addAll(groupless);
	}

	public static void pruneGoneElements(Map<String, Set<String>> groups)
	{
		for (String groupName : groups.keySet())
		{
			// Names are gathered first and removed after the loop, because removing from the set
			// while iterating it would throw ConcurrentModificationException.
			Set<String> uninstalleds = new HashSet<String>();

			for (String elementName : groups.get(groupName))
				if (!bukkitPluginList.contains(elementName)) uninstalleds.add(elementName);

			groups.get(groupName).removeAll(uninstalleds);
		}
	}//pruneGoneElements

	public static void pruneEmptyGroups(Map<String, Set<String>> groups)
	{
		Set<String> deadGroups = new HashSet<>();

		// misc and hidden survive even when empty; other empty groups are collected and removed
		// after the loop, for the same iteration reason.
		for (String groupName : groups.keySet())
			if (!groupName.equals("misc") && !groupName.equals("hidden") && groups.get(groupName)
			        .isEmpty()) deadGroups.add(groupName);
		for (String deadGroup : deadGroups)
			groups.remove(deadGroup);
	}//pruneEmptyGroups

	public static void saveData(Map<String, Set<String>> groups)
	{
		// The map is read when the task runs, not when saveData is called; each group becomes a
		// YAML list under its own key.
		new BukkitRunnable()
		{
			@Override
			public void run()
			{
				FileConfiguration setConfig = new YamlConfiguration();

				for (String groupName : groups.keySet())
				{
					setConfig.set(groupName, new ArrayList<>(groups.get(groupName)));
				}//for

				pl.fileManager.saveData("groups", setConfig);
			}//run
		}.runTaskAsynchronously(pl);
	}//saveData

	public static void printList(CommandSender sender)
	{
		// The count covers all loaded plugins, hidden ones included.
		String message = "Plugins (" + Bukkit.getPluginManager()
		        .getPlugins().length + ") :";
		List<String> groupList = new ArrayList<>(pl.gManager.groups.keySet());

		// Groups starting with hidden, in any case, are left to printHidden.
		groupList.removeIf(group -> group.toLowerCase()
		        .startsWith("hidden"));
		// misc sorts after every other group, and the rest sort by natural string order; chat,
		// misc, admin prints as admin, chat, misc.
		groupList.sort((g1, g2) -> {
			if (g1.equalsIgnoreCase("misc")) return 1;
			if (g2.equalsIgnoreCase("misc")) return -1;
			return g1.compareTo(g2);
		});
		for (String group : groupList)
		{
			List<String> pluginList = new ArrayList<>(pl.gManager.groups.get(group));

			if (pluginList.isEmpty()) continue;
			// A group named chat prints as Chat; &e and &f are colour codes that utils.format
			// converts.
			String msg = "\n&e" + group.substring(0, 1)
			        .toUpperCase() + group.substring(1) + "&f : ";

			Collections.sort(pluginList);
			for (String plugin : pluginList)
			{
				// Green marks an enabled plugin, red one that is disabled or not loaded.
				msg += Bukkit.getPluginManager()
				        .getPlugin(plugin) != null && Bukkit.getPluginManager()
				                .getPlugin(plugin)
				                .isEnabled() ? "&a" : "&c";
				msg += plugin + " ";
			}
			message += msg;
		}
		sender.sendMessage(pl.utils.format(message));
	}

	public static void printHidden(CommandSender sender)
	{
		String message = "Hidden :";
		List<String> groupList = new ArrayList<>(pl.gManager.groups.keySet());

		// Inverse of printList's filter: only groups starting with hidden, sorted alphabetically
		// with no special rule for misc.
		groupList.removeIf(group -> !group.toLowerCase()
		        .startsWith("hidden"));
		Collections.sort(groupList);

		for (String group : groupList)
		{
			List<String> pluginList = new ArrayList<>(pl.gManager.groups.get(group));

			if (pluginList.isEmpty()) continue;
			String msg = "\n&e" + group.substring(0, 1)
			        .toUpperCase() + group.substring(1) + "&f : ";

			Collections.sort(pluginList);
			for (String plugin : pluginList)
			{
				msg += Bukkit.getPluginManager()
				        .getPlugin(plugin) != null && Bukkit.getPluginManager()
				                .getPlugin(plugin)
				                .isEnabled() ? "&a" : "&c";
				msg += plugin + " ";
			}
			message += msg;
		}
		sender.sendMessage(pl.utils.format(message));
	}
}
