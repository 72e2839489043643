// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment: the two the plug-ins read.
package org.bukkit.enchantments;

public enum Enchantment { SILK_TOUCH, LOOT_BONUS_BLOCKS }
