/*
 * Handles /organize: after checking the admin permission and that a group and at least one plugin
 * were given, it assigns each named, loaded plugin to the lowercased group through gManager and
 * reports the ones that succeeded.
 */
package oq.pluginorganizerlite.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oq.pluginorganizerlite.PluginOrganizerLite;
import oq.pluginorganizerlite.abstracts.PluginCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Organize extends PluginCommand {

	public Organize(PluginOrganizerLite pl) {
		super(pl);
		this.name = "organize";
		this.usage = "/organize (group) (plugin1) (plugin2)...";
		this.correctArgs = 2;
		this.aliases = new HashSet<>(Arrays.asList("organise"));
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!hasPermission(sender, "pluginorganizer.admin", true))return;
		// correctArgs is 2, so more than two arguments are allowed; fewer gets the usage message.
		if (isArgsNumberLessThanNeeded(args.length)){
			sendUsage(sender);
			return;
		}//if
		String targetGroup = args[0].toLowerCase();
		List<String> pluginArgsList = new ArrayList<>(Arrays.asList(args));
		pluginArgsList.remove(0);
		// Duplicates collapse, and set order, not argument order, decides processing; /organize
		// Chat Foo Foo Bar handles Foo and Bar once each in group chat.
		Set<String> pluginArgs = new HashSet<>(pluginArgsList);
		String successList = "";
		for (String currentPlugin : pluginArgs){
			// Lookup is by exact name; each unknown name gets its own red message and is skipped.
			if (Bukkit.getPluginManager().getPlugin(currentPlugin) == null){
				sender.sendMessage(pl.utils.format("&c" + currentPlugin + " is not a plugin! Names are case-sensitive!"));
				continue;
			}//if
			pl.gManager.setgroup(targetGroup, currentPlugin);
			successList+=currentPlugin+" ";
		}//for
		if (!successList.equals("")) sender.sendMessage(pl.utils.format("The following plugins has been added to group &e" + targetGroup + "&f : &a" + successList));
	}//execute

}//Organize
