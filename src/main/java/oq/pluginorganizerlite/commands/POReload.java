/*
 * Handles /poreload (alias porl): with the admin permission and no arguments, it asks fileManager
 * to reload all settings and data, then confirms to the sender.
 */
package oq.pluginorganizerlite.commands;

import java.util.Arrays;
import java.util.HashSet;

import oq.pluginorganizerlite.PluginOrganizerLite;
import oq.pluginorganizerlite.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class POReload extends PluginCommand {

	public POReload(PluginOrganizerLite pl) {
		super(pl);
		this.name = "poreload";
		this.usage = "/poreload";
		this.correctArgs = 0;
		this.aliases = new HashSet<>(Arrays.asList("porl"));
	}//POReload

	@Override
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!hasPermission(sender, "pluginorganizer.admin", true))return;
		// Any argument at all gets the usage message, since exactly zero are required.
		if (!isArgsNumberCorrect(args.length)){
			sendUsage(sender);
			return;
		}//if
		pl.fileManager.reloadAllSettingsData();
		sender.sendMessage(pl.utils.format("Plugin reloaded!"));
	}//execute

}//POReload
