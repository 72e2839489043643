/*
 * Plugin entry point that holds the shared state: the players with explosive mining on, the tool
 * whitelist, and the settings read from config. onEnable registers the listener and the command
 * executor, then loads the config. The reload command can call loadConfig again later.
 */
package com.gmail.St3venAU.plugins.ExplosiveMining;

import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public final HashSet<UUID> players = new HashSet<UUID>();
	public final HashSet<Material> toolWhiteList = new HashSet<Material>();

	public double explosionPower = 4;
	public boolean allowFortune = true;
	public boolean allowSilkTouch = true;
	public boolean explosionDamage = false;
	public boolean toolWhiteListEnabled = false;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new MainListener(this), this);

		getCommand("explosive").setExecutor(new Commands(this));

		loadConfig();
	}

	@Override
	public void onDisable() {
		players.clear();
	}

	public void loadConfig() {
		saveDefaultConfig();
		reloadConfig();
		final FileConfiguration config = getConfig();

		explosionPower = config.getDouble("ExplosionPower");
		allowFortune = config.getBoolean("AllowFortune");
		allowSilkTouch = config.getBoolean("AllowSilkTouch");
		explosionDamage = config.getBoolean("ExplosionDamage");
		toolWhiteListEnabled = config.getBoolean("EnableToolWhiteList");

		// The set is cleared first so a reload drops tools removed from the list. Names that are
		// not Material constants are logged and skipped, and the rest still load.
		toolWhiteList.clear();
		for (final String s : config.getStringList("ToolWhiteList")) {
			try { toolWhiteList.add(Material.valueOf(s)); } catch (final IllegalArgumentException e) { getLogger().log(Level.WARNING, s + " was not recognised as a material - check plugin.yml"); }
		}
	}
}
