// Stand-in for the server's net.minecraft.server.v1_8_R1.EntityTNTPrimed: lit TNT.
package net.minecraft.server.v1_8_R1;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftTNTPrimed;

public class EntityTNTPrimed {
	private final World world;
	private final double x, y, z;
	private EntityLiving source;
	private CraftTNTPrimed bukkitEntity;
	public float yield = 4;
	public int fuseTicks = 80;

	public EntityTNTPrimed(World world, double x, double y, double z, EntityLiving source) {
		this.world = world; this.x = x; this.y = y; this.z = z; this.source = source;
	}

	public EntityLiving getSource() { return source; }

	public CraftTNTPrimed getBukkitEntity() {
		if (bukkitEntity == null) bukkitEntity = new CraftTNTPrimed(world.world, this, new Location(x, y, z));
		return bukkitEntity;
	}

	/** Counts the fuse down; true once it has run out and the TNT exploded. */
	public boolean tick() {
		if (fuseTicks-- > 0) return false;
		explode();
		return true;
	}

	private void explode() { world.world.explode(getBukkitEntity(), x, y, z, yield); }
}
