// Stand-in for the server's net.minecraft.server.v1_8_R1.World: the handle of a CraftWorld.
package net.minecraft.server.v1_8_R1;

import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;

public class World {
	public final CraftWorld world;

	public World(CraftWorld world) { this.world = world; }
}
