// Stand-in for Bukkit's org.bukkit.metadata.FixedMetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's takes any Plugin and exposes value().
 */
public class FixedMetadataValue {
	public final JavaPlugin owner;
	public final Object value;

	public FixedMetadataValue(JavaPlugin owner, Object value) { this.owner = owner; this.value = value; }
}
