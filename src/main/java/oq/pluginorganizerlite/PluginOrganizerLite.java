/*
 * Plugin entry point: on enable it registers the event listener, loads settings, registers the two
 * commands and the tab completer, then builds the group manager. Each command Bukkit routes here
 * is handed to the first registered PluginCommand whose name or alias matches.
 */
package oq.pluginorganizerlite;

import java.util.ArrayList;

import oq.pluginorganizerlite.abstracts.PluginCommand;
import oq.pluginorganizerlite.commands.Organize;
import oq.pluginorganizerlite.commands.POReload;
import oq.pluginorganizerlite.managers.EventManager;
import oq.pluginorganizerlite.managers.FileManager;
import oq.pluginorganizerlite.managers.GroupManager;
import oq.pluginorganizerlite.managers.TabManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin Organizer is a plugin to organize the installed plugins into groups.
 */
public class PluginOrganizerLite extends JavaPlugin {

	//General data
	public ArrayList<PluginCommand> commandList = new ArrayList<>();
	public FileManager fileManager = new FileManager(this);
	/**
	 * Null until the end of onEnable, so code that runs earlier cannot use it.
	 */
	public GroupManager gManager;
	public Utils utils = new Utils(this);

	//Config variables
	public FileConfiguration msgConfig;
	public FileConfiguration settings;

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new EventManager(this), this);

		//Loads management
		fileManager.reloadAllSettingsData();

		//Commands management
		commandList.add(new Organize(this));
		commandList.add(new POReload(this));
		getCommand("organize").setTabCompleter(new TabManager(this));
		gManager = new GroupManager(this);
	}//onEnable

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Matching uses the registered command name, lowercased, not the label the sender typed.
		String sentCmd = cmd.getName().toLowerCase();
		for (PluginCommand currentCmd : commandList){
			if (sentCmd.equals(currentCmd.name) || currentCmd.aliases.contains(sentCmd)){
				currentCmd.execute(sender, cmd, commandLabel, args);
				return true;
			}//if
		}//for
		// Returning false makes Bukkit reply with the usage text set for the command in
		// plugin.yml.
		return false;
	}//onCommand
	
}//PluginOrganizerLite
