// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityLiving;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class CraftPlayer extends CraftEntity implements Player {
	private final EntityLiving handle = new EntityLiving(this);
	private final UUID uuid = UUID.randomUUID();
	private final PlayerInventory inventory = new PlayerInventory();
	public final String name;
	public ItemStack hand = new ItemStack(Material.AIR, 1);
	public boolean op;
	public double health = 20;

	public CraftPlayer(CraftWorld world, String name) {
		super(world, new Location(.5, 64, .5));
		this.name = name;
	}

	public EntityLiving getHandle() { return handle; }

	public UUID getUniqueId() { return uuid; }

	public ItemStack getItemInHand() { return hand; }

	public PlayerInventory getInventory() { return inventory; }

	public void sendMessage(String message) { world.server.print("[" + name + "] " + message); }

	/**
	 * Every permission follows op status here; Bukkit also honours permission defaults and grants.
	 */
	public boolean hasPermission(String permission) { return op; }
}
