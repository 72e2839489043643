// Stand-in for Bukkit's org.bukkit.entity.Entity.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.metadata.FixedMetadataValue;

public interface Entity {
	World getWorld();

	Location getLocation();

	/**
	 * Takes only FixedMetadataValue here, while Bukkit accepts any MetadataValue.
	 */
	void setMetadata(String key, FixedMetadataValue value);

	boolean hasMetadata(String key);
}
