package oq.pluginorganizerlite.abstracts;

import java.util.HashSet;
import java.util.Set;

import oq.pluginorganizerlite.PluginOrganizerLite;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Base for commands. Subclasses set name, usage, correctArgs and aliases in their constructor, and
 * onCommand matches on name and aliases.
 */
public abstract class PluginCommand {

	//General data
	public String name;
	public PluginOrganizerLite pl;
	public String usage;
	public int correctArgs;
	/**
	 * Compared against a lowercased command name, so aliases must be lowercase to match.
	 */
	public Set<String> aliases = new HashSet<>();

	//Abstract methods
	/**
	 * Executes the command.
	 * 
	 * @param sender The sender of the command
	 * @param cmd the command
	 * @param label the alias of the command
	 * @param args the args used
	 */
	public abstract void execute(CommandSender sender, Command cmd, String label, String args[]);
	
	public PluginCommand(PluginOrganizerLite pl){
		this.pl = pl;
	}//PluginCommand
	
	/**
	 * Tests if the number of args is equal to the number of args the command needs
	 * 
	 * @param testedArgsNumb the tested number of arg
	 * @return is the number of args equal to the number of the arg that the command needs ?
	 */
	public boolean isArgsNumberCorrect(int testedArgsNumb){
		// Exact match, for commands that take a fixed number of args.
		if (correctArgs == testedArgsNumb) return true;
		return false;
	}//isArgsNumberCorrect
	
	/**
	 * Tests if the number of args is lower than the number of args the command needs
	 * 
	 * @param testedArgsNumb the tested number of arg
	 * @return is the number of args lower than the number of the arg that the command needs ?
	 */
	public boolean isArgsNumberLessThanNeeded(int testedArgsNumb){
		// Minimum check only; extra args still pass.
		if (correctArgs > testedArgsNumb) return true;
		return false;
	}//isArgsNumberLessThanNeeded
	
	/**
	 * Sends back a message if the sender used the wrong syntax.
	 * 
	 * @param target the sender
	 */
	public void sendUsage(CommandSender target){
		// The "usage" key must exist in msgConfig; its {usage} placeholder is replaced with this
		// command's usage.
		target.sendMessage(pl.utils.format(pl.msgConfig.getString("usage").replace("{usage}", usage)));
	}//sendUsage
	
	/**
	 * Checks if sender has the permissions, if not sends back a message.
	 * 
	 * @param target the sender
	 * @param permission the permission
	 * @param sendMessage should a message be send back or not
	 * @return has the sender the permission ?
	 */
	public boolean hasPermission(CommandSender target, String permission, boolean sendMessage){
		if (target.hasPermission(permission)) return true;
		// The refusal is only sent when sendMessage is true; false is returned either way.
		if (sendMessage) target.sendMessage(pl.utils.format(pl.msgConfig.getString("nopermissions")));
		return false;
	}//hasPermission
	
}//PluginCommand
