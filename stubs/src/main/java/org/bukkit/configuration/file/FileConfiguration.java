// Stand-in for Bukkit's FileConfiguration, not the real API: the top-level keys of a file, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration
{
	final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public Set<String> getKeys(boolean deep)
	{
		// deep is ignored and only this file's own keys are given; Bukkit with deep true also
		// gives nested paths.
		return new LinkedHashSet<>(values.keySet());
	}

	public Object get(String path)
	{
		return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * @return the list's items as strings; an empty list when there is no list
	 */
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List) for (Object item : (List<?>) get(path))
			list.add(String.valueOf(item));
		return list;
	}

	public void set(String path, Object value)
	{
		if (value == null) values.remove(path);
		else values.put(path, value);
	}

	public void setDefaults(FileConfiguration defaults)
	{
		this.defaults = defaults;
	}

	public Options options()
	{
		return new Options();
	}

	public class Options
	{
		/**
		 * With true, the defaults are written out on save beside the values.
		 */
		public Options copyDefaults(boolean value)
		{
			copyDefaults = value;
			return this;
		}
	}

	/**
	 * @return the values to write: the defaults first when they are copied
	 */
	Map<String, Object> valuesToSave()
	{
		Map<String, Object> out = new LinkedHashMap<>();
		if (copyDefaults && defaults != null) out.putAll(defaults.values);
		out.putAll(values);
		return out;
	}

	public abstract String saveToString();

	/**
	 * Writes the file, making its missing folders.
	 */
	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
