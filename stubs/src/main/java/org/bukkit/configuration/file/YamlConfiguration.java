// Stand-in for Bukkit's YamlConfiguration, not the real API: reads and writes YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration
{
	private static Yaml yaml()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	@Override
	public String saveToString()
	{
		return yaml().dump(valuesToSave());
	}

	/**
	 * @return the file's configuration; an empty one when the file is missing or can't be read
	 */
	public static YamlConfiguration loadConfiguration(File file)
	{
		if (!file.exists()) return new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath()))
		{
			return loadConfiguration(reader);
		}
		catch (IOException e)
		{
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			// Nested maps stay plain Maps here; Bukkit turns them into sections.
			if (yaml().load(reader) instanceof Map<?, ?> loaded) loaded.forEach((key, value) -> config.values.put(String.valueOf(key), value));
		}
		catch (YAMLException e)
		{
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration", e);
		}
		return config;
	}
}
