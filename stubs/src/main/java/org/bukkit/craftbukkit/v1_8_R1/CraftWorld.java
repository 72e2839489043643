// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R1.CraftWorld: a flat world, STONE below y 64, AIR above.
package org.bukkit.craftbukkit.v1_8_R1;

import java.util.*;

import net.minecraft.server.v1_8_R1.EntityTNTPrimed;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R1.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	public final CraftServer server;
	private final net.minecraft.server.v1_8_R1.World handle = new net.minecraft.server.v1_8_R1.World(this);
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<EntityTNTPrimed> tnt = new ArrayList<>();
	private final Random random = new Random();
	public final List<CraftPlayer> players = new ArrayList<>();
	public final List<String> items = new ArrayList<>();

	CraftWorld(CraftServer server) { this.server = server; }

	public net.minecraft.server.v1_8_R1.World getHandle() { return handle; }

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
	}

	public void dropItem(Location location, ItemStack item) { items.add(item + " at " + location); }

	/**
	 * Always spawns lit TNT with no source, whatever type is asked for, unlike Bukkit.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		EntityTNTPrimed t = new EntityTNTPrimed(handle, location.x, location.y, location.z, null);
		tnt.add(t);
		return t.getBukkitEntity();
	}

	void tick() {
		for (EntityTNTPrimed t : new ArrayList<>(tnt)) if (t.tick()) tnt.remove(t);
	}

	/** Breaks the non-AIR blocks within power of the centre, then hurts the players within twice that. */
	public void explode(CraftTNTPrimed source, double x, double y, double z, float power) {
		List<Block> list = new ArrayList<>();
		Location centre = new Location(x, y, z);
		int r = (int) Math.ceil(power);
		for (int i = -r; i <= r; i++) for (int j = -r; j <= r; j++) for (int k = -r; k <= r; k++) {
			Block b = getBlockAt((int) Math.floor(x) + i, (int) Math.floor(y) + j, (int) Math.floor(z) + k);
			if (b.getType() != Material.AIR && centre.distance(b.getX() + .5, b.getY() + .5, b.getZ() + .5) <= power) list.add(b);
		}
		EntityExplodeEvent event = new EntityExplodeEvent(source, list, 1 / power);
		server.callEvent(event);
		if (!event.isCancelled()) for (Block b : event.blockList()) {
			Collection<ItemStack> drops = b.getDrops();
			b.setType(Material.AIR);
			b.setData((byte) 0);
			if (random.nextFloat() < event.getYield()) for (ItemStack item : drops) dropItem(b.getLocation(), item);
		}
		for (CraftPlayer p : players) {
			double d = p.getLocation().distance(x, y, z);
			if (d > 2 * power) continue;
			EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(source, 2 * power - d);
			server.callEvent(damage);
			if (!damage.isCancelled()) p.health -= damage.getDamage();
		}
	}
}
