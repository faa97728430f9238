package oq.pluginorganizerlite;

import org.bukkit.ChatColor;

/**
 * Formats the messages the plugin sends.
 */
public class Utils {

	PluginOrganizerLite pl;

	public Utils(PluginOrganizerLite pl) {
		this.pl = pl;
	}//Utils

	/**
	 * Turns the '&' colour codes of a message into Minecraft's colour codes.
	 * 
	 * @param message the message
	 * @return the coloured message
	 */
	public String format(String message) {
		// Only an '&' directly before a colour or format code is changed; any other '&' stays as
		// typed.
		return ChatColor.translateAlternateColorCodes('&', message);
	}//format

}//Utils
