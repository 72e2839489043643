// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R1.entity.CraftTNTPrimed: the Bukkit face of an EntityTNTPrimed.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.*;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.entity.*;
import org.bukkit.util.Vector;

public class CraftTNTPrimed extends CraftEntity implements TNTPrimed {
	private final EntityTNTPrimed handle;

	public CraftTNTPrimed(CraftWorld world, EntityTNTPrimed handle, Location location) {
		super(world, location);
		this.handle = handle;
	}

	public EntityTNTPrimed getHandle() { return handle; }

	public int getFuseTicks() { return handle.fuseTicks; }

	public void setFuseTicks(int ticks) { handle.fuseTicks = ticks; }

	public Entity getSource() {
		EntityLiving source = handle.getSource();
		return source == null ? null : source.getBukkitEntity();
	}

	/** The stand-in world has no fire, and its TNT does not move: these two change nothing. */
	public void setIsIncendiary(boolean incendiary) {}

	public void setVelocity(Vector velocity) {}

	public void setYield(float yield) { handle.yield = yield; }
}
