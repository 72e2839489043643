// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a YAML map's top-level keys.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
	private final Map<?, ?> map;

	/**
	 * Has no defaults to fall back on, unlike Bukkit's configuration.
	 */
	public FileConfiguration(Map<?, ?> map) { this.map = map == null ? new HashMap<>() : map; }

	public double getDouble(String key) {
		Object v = map.get(key);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public boolean getBoolean(String key) { return Boolean.TRUE.equals(map.get(key)); }

	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		Object v = map.get(key);
		if (v instanceof List) for (Object o : (List<?>) v) list.add(String.valueOf(o));
		return list;
	}
}
