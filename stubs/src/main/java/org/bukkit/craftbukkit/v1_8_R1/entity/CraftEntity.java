// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R1.entity.CraftEntity.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.FixedMetadataValue;

public abstract class CraftEntity implements Entity {
	protected final CraftWorld world;
	private final Location location;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

	CraftEntity(CraftWorld world, Location location) { this.world = world; this.location = location; }

	public CraftWorld getWorld() { return world; }

	public Location getLocation() { return new Location(location.x, location.y, location.z); }

	/**
	 * Keeps one value per key; Bukkit keeps one per owning plugin.
	 */
	public void setMetadata(String key, FixedMetadataValue value) { metadata.put(key, value); }

	public boolean hasMetadata(String key) { return metadata.containsKey(key); }
}
