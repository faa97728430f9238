package oq.pluginorganizerlite.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import oq.pluginorganizerlite.PluginOrganizerLite;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
	public PluginOrganizerLite pl;
	
	public FileManager(PluginOrganizerLite pl) {
		this.pl = pl;		
	}
	// In-plugin data
	public Map<String, FileConfiguration> settingsList = new HashMap<String, FileConfiguration>();
	
	/**
	 * Save the local data to an actual yml file. <br>
	 * @param name of the file
	 */
	public void saveLocalData(String name){
		// Unknown names are logged and nothing is written.
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't save " + name + " as it does not exist locally!");
			return;
		}
		try {
			settingsList.get(name).save(new File(pl.getDataFolder(), name + ".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Save the given data to an actual yml file. <br>
	 * @param name of the file
	 */
	public void saveData(String name, FileConfiguration newData){
		try {
			newData.save(new File(pl.getDataFolder(), name + ".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Gets the fileconfiguration from the HashMap of the name.
	 * @param name of the file
	 * @return the fileconfiguration of the file.
	 */
	public FileConfiguration getLocalData(String name){
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't get " + name + " as it does not exist locally!");
			return null;
		}
		return settingsList.get(name);
	}
	/**
	 * Reads the file from disk on every call and leaves settingsList unchanged.
	 */
	public FileConfiguration getConcreteData(String name){
		return initDataFrom(name);
	}
	
	/** Loads the YML file from the disk into memory as a FileConfiguration.
     * If the plugin bundles a default file of that name, it is copied to disk when missing
     * and its values are added as defaults.
     * 
     * @param name the name of the new "yml" FileConfiguration.
     * @return the new FileConfiguration
     */
    @SuppressWarnings("deprecation")
	public FileConfiguration initDataFrom(String name){
        File customConfigFile = new File(pl.getDataFolder(), name + ".yml");
        YamlConfiguration customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

        InputStream defaultStream = this.pl.getResource(name + ".yml");
        if (defaultStream != null) {
        	// The bundled file is copied only when none exists on disk, so user edits are kept.
        	// The reload below then reads the copied file.
        	if (!customConfigFile.exists()) pl.saveResource(name + ".yml", false);
        	customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
        	Reader defConfigStream = null;
			try {
				// The defaults are read as UTF-8 regardless of the platform charset.
				defConfigStream = new InputStreamReader(pl.getResource(name + ".yml"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                customConfig.setDefaults(defConfig);
                // Keys missing from the disk file are filled from the bundled file, so the next
                // save writes them out.
                customConfig.options().copyDefaults(true);
            }
        }
     return customConfig;
    }



	/**
	 * Each name maps to "<name>.yml" in the data folder and a bundled resource of the same name.
	 */
	final String[] pluginConfigNames = new String[]{"settings", "messages", "groups"};

	
	
	/**
	 * Each file is loaded, stored, then saved, so the file on disk gains any new default keys. The
	 * shortcuts are refreshed only after all files are stored.
	 */
	public void reloadAllSettingsData()
	{
		for (String name : pluginConfigNames)
		{
			FileConfiguration data = initDataFrom(name);
			settingsList.put(name, data);
			saveLocalData(name);
		}
		updateShortCuts();
	}

	private void updateShortCuts()
	{
		// getLocalData returns null for absent names. The loop above always fills "messages" and
		// "settings" first.
		pl.msgConfig = getLocalData("messages");
		pl.settings = getLocalData("settings");
	}


}
