// Stand-in for the server's net.minecraft.server.v1_8_R1.EntityLiving: the handle of a living entity.
package net.minecraft.server.v1_8_R1;

import org.bukkit.entity.Entity;

public class EntityLiving {
	private final Entity bukkitEntity;

	public EntityLiving(Entity bukkitEntity) { this.bukkitEntity = bukkitEntity; }

	public Entity getBukkitEntity() { return bukkitEntity; }
}
