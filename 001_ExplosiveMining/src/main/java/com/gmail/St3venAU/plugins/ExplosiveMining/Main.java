/*
 * Plugin entry point that registers MainListener and Commands, loads settings from the config file
 * into public fields those classes read directly, and builds the material sets used for silk touch
 * drops. Material names are resolved with valueOf, and names missing from the running server's
 * Material enum are skipped without error.
 */
package com.gmail.St3venAU.plugins.ExplosiveMining;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * UUIDs of players who have toggled explosive mining on; kept only in memory and cleared on
     * disable.
     */
    public final HashSet<UUID> players = new HashSet<>();
    public final HashSet<Material> toolWhiteList = new HashSet<>();
    /**
     * These starting values are replaced by loadConfig during onEnable.
     */
    public double explosionPower = 4;
    public double explosionChance = 100;
    public boolean allowFortune = true;
    public boolean allowSilkTouch = true;
    public boolean explosionDamage = false;
    public boolean toolWhiteListEnabled = false;
    public boolean dropBlocks = true;
    public EnumSet<Material> silkTouchable;
    public EnumSet<Material> leaves;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new MainListener(this), this);
        getCommand("explosive").setExecutor(new Commands(this));
        loadConfig();
        leaves = EnumSet.of(Material.LEAVES);

        silkTouchable = EnumSet.of(Material.STONE);
        String[] silk = new String[]{"GRASS", "ICE", "COAL_ORE", "REDSTONE_ORE", "LEAVES", "LEAVES_2",
                "STAINED_GLASS", "STAINED_GLASS_PANE", "DIAMOND_ORE", "LAPIS_ORE", "EMERALD_ORE", "QUARTZ_ORE",
                "GLASS", "THIN_GLASS", "HUGE_MUSHROOM_1", "HUGE_MUSHROOM_2", "LONG_GRASS", "DEAD_BUSH",
                "MELON", "GLOWSTONE", "CLAY"};
        for(String material : silk) {
            try {
                silkTouchable.add(Material.valueOf(material));
            }catch (IllegalArgumentException ignore) {}
        }
        // LEAVES_2 is added separately so that servers lacking it still get a leaves set holding
        // LEAVES.
        try {
            leaves.add(Material.valueOf("LEAVES_2"));
        }catch (IllegalArgumentException ignore) {}
    }

    @Override
    public void onDisable() {
        players.clear();
    }

    /**
     * Load the config
     */
    public void loadConfig() {
        // saveDefaultConfig writes the bundled file only when none exists, and reloadConfig then
        // rereads it from disk, so edits made since startup apply on the reload command.
        saveDefaultConfig();
        reloadConfig();
        FileConfiguration config = getConfig();
        explosionPower = config.getDouble("ExplosionPower");
        explosionChance = config.getDouble("ExplosionChance");
        allowFortune = config.getBoolean("AllowFortune");
        allowSilkTouch = config.getBoolean("AllowSilkTouch");
        explosionDamage = config.getBoolean("ExplosionDamage");
        dropBlocks = config.getBoolean("DropBlocks");
        toolWhiteListEnabled = config.getBoolean("EnableToolWhiteList");
        // Cleared before refilling so entries removed from the config disappear on reload.
        toolWhiteList.clear();
        for(String s : config.getStringList("ToolWhiteList")) {
            try {
                toolWhiteList.add(Material.valueOf(s));
            }catch (IllegalArgumentException e) {
                getLogger().log(Level.WARNING, s + " was not recognised as a material - check plugin.yml");
            }
        }
    }
}
