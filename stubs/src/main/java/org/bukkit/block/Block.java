// Stand-in for Bukkit's org.bukkit.block.Block: one block of the stand-in world.
package org.bukkit.block;

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world; this.x = x; this.y = y; this.z = z; this.type = type;
	}

	public Material getType() { return type; }

	public byte getData() { return data; }

	public void setType(Material type) { this.type = type; }

	public void setData(byte data) { this.data = data; }

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public World getWorld() { return world; }

	public Location getLocation() { return new Location(x, y, z); }

	public Collection<ItemStack> getDrops() {
		switch (type) {
		case AIR: case GLASS: case THIN_GLASS: case STAINED_GLASS: case STAINED_GLASS_PANE: case ICE: case LEAVES: case LEAVES_2:
			return Collections.emptyList();
		case STONE:
			return Arrays.asList(new ItemStack(Material.COBBLESTONE, 1));
		// Any other type drops itself, so COAL_ORE gives COAL_ORE, unlike Bukkit, where ores drop
		// their item.
		default:
			return Arrays.asList(new ItemStack(type, 1, data));
		}
	}
}
