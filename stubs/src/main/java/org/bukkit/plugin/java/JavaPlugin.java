// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin; CraftServer fills the public fields when it loads one.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public Server server;
	public String name;
	public File dataFolder;
	public URLClassLoader loader;
	public final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	public Server getServer() { return server; }

	public Command getCommand(String name) { return commands.get(name); }

	public Logger getLogger() { return Logger.getLogger(name); }

	/** Copies the jar's config.yml to the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		dataFolder.mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit's, no defaults from the jar's config.yml are applied, and a missing or
	 * unreadable file gives an empty config.
	 */
	public void reloadConfig() {
		try (Reader in = new FileReader(new File(dataFolder, "config.yml"))) {
			config = new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			config = new FileConfiguration(null);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}
}
