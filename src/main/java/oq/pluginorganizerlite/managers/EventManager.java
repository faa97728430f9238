/*
 * Intercepts the plugin-list commands from players and the console, cancels them, and replies
 * through Helper's list printers instead. A player without "pluginorganizer.view" or
 * "pluginorganizer.view.hidden" is ignored here, so the event goes on to the server's normal
 * handling; console commands have no permission check.
 */
package oq.pluginorganizerlite.managers;

import java.util.Arrays;
import java.util.List;

import oq.pluginorganizerlite.Helper;
import oq.pluginorganizerlite.PluginOrganizerLite;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class EventManager implements Listener{

	PluginOrganizerLite pl;
	public EventManager(PluginOrganizerLite pl) {
		this.pl = pl;
	}
	
	
	@EventHandler
	public void playerCommandPreprocessEvent(PlayerCommandPreprocessEvent e){
		List<String> validPluginCommands = Arrays.asList("/pl","/plugins");
		// The whole message is compared after lowercasing, so "/PL" matches but "/pl x" with an
		// argument does not.
		if (validPluginCommands.contains(e.getMessage().toLowerCase()))
		{
			if (!e.getPlayer().hasPermission("pluginorganizer.view"))
			{
				return;
			}
			e.setCancelled(true);
			
			Helper.printList(e.getPlayer());
		}
		else if (e.getMessage().equalsIgnoreCase("/hiddenpl") || e.getMessage().equalsIgnoreCase("/hiddenplugins"))
		{
			if (!e.getPlayer().hasPermission("pluginorganizer.view.hidden"))
			{
				return;
			}
			e.setCancelled(true);
			Helper.printHidden(e.getPlayer());
		}
	}
	@EventHandler
	public void serverCommandEvent(ServerCommandEvent e){
		
		// Console command text arrives without a leading slash, hence the bare names.
		List<String> validPluginCommands = Arrays.asList("pl","plugins");
		if (validPluginCommands.contains(e.getCommand().toLowerCase()))
		{
			e.setCancelled(true);
			Helper.printList(e.getSender());
		}
		else if (e.getCommand().equalsIgnoreCase("hiddenpl") || e.getCommand().equalsIgnoreCase("hiddenplugins"))
		{
			e.setCancelled(true);
			Helper.printHidden(e.getSender());
		}
	}

	
}
