// Stand-in for Bukkit's org.bukkit.World.
package org.bukkit;

import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public interface World {
	/**
	 * Returns nothing, unlike Bukkit's Item.
	 */
	void dropItem(Location location, ItemStack item);

	Entity spawnEntity(Location location, EntityType type);
}
