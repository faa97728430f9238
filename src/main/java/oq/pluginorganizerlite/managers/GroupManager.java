/*
 * Builds the map of group names to member names once, from Helper, when constructed and keeps it
 * in memory; setgroup edits that map and writes it back through Helper.saveData.
 */
package oq.pluginorganizerlite.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oq.pluginorganizerlite.Helper;
import oq.pluginorganizerlite.PluginOrganizerLite;

public class GroupManager {

	PluginOrganizerLite pl;

	public Map<String, Set<String>> groups;

	public GroupManager(PluginOrganizerLite pl) {
		this.pl = pl;
		Helper.pl = pl;
		Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
		for (String groupName : Helper.getGroupNames())
		{
			Set<String> elements = Helper.getElements(groupName);
			groups.put(groupName, elements);
		}
		Helper.addNewElements(groups);
		Helper.pruneGoneElements(groups);
		Helper.pruneEmptyGroups(groups);
		this.groups = groups;

	}

	public void setgroup(String targetGroup, String targetName )
	{
		// The name is first removed from every group, so it ends in only one group; moving "X"
		// from "a" to "b" leaves "a" without it, even if "a" becomes empty.
		for (Set<String> elements : groups.values())
		{
			elements.remove(targetName);
		}
		if (groups.get(targetGroup) == null)
		{
			groups.put(targetGroup, new HashSet<String>());
		}
		groups.get(targetGroup).add(targetName);
		
		Helper.saveData(groups);
	}
	
}
