/*
 * Suggests tab completions only to senders with "pluginorganizer.admin"; others get null, leaving
 * Bukkit's default completion.
 */
package oq.pluginorganizerlite.managers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oq.pluginorganizerlite.PluginOrganizerLite;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.StringUtil;

public class TabManager implements TabCompleter {
	
	PluginOrganizerLite pl;
	public TabManager(PluginOrganizerLite pl)
	{
		this.pl = pl;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd,
			String alias, String[] args) {
		if (!sender.hasPermission("pluginorganizer.admin")){
			return null;
		}
		List<String> currentCmdArgsList = new ArrayList<String>();
		List<String> completions = new ArrayList<String>();
		// The first argument completes group names from the GroupManager's map; any later argument
		// completes loaded plugin names, matching only the last typed word, so args ["admin","Wo"]
		// suggests plugins starting with "Wo", ignoring case.
		if (args.length == 1){
			for (String currentSuggested : pl.gManager.groups.keySet()){	
				currentCmdArgsList.add(currentSuggested);
			}
			StringUtil.copyPartialMatches(args[0], currentCmdArgsList, completions);
		}
		else {
			for(Plugin currentPlugin : Bukkit.getPluginManager().getPlugins()){
				currentCmdArgsList.add(currentPlugin.getName());
				}
			StringUtil.copyPartialMatches(args[args.length-1], currentCmdArgsList, completions);
		}
		

		// Sorted because the group names come from a HashMap in no fixed order.
		Collections.sort(completions);
		return completions;
	}
	
}
