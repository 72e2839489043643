/*
 * Turns a block break by a toggled-on player into an instant TNT blast whose blocks go straight
 * into that player's inventory. onBlockBreak hands over the broken block's drops and spawns
 * zero-fuse TNT. That TNT is tagged with metadata, and reflection sets the player as its source.
 * onEntityExplode uses the tag and source to collect drops for each blasted block with the
 * player's held tool. onEntityDamageByEntity uses the same tag to cancel blast damage when config
 * disables it.
 */
package com.gmail.St3venAU.plugins.ExplosiveMining;

import static org.bukkit.Material.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Random;

import net.minecraft.server.v1_8_R1.Blocks;
import net.minecraft.server.v1_8_R1.EntityTNTPrimed;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftTNTPrimed;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class MainListener implements Listener {

	private Main main;
	public MainListener(Main main) {
		this.main = main;
	}
	
	private Random random = new Random();
	/**
	 * This shared velocity is applied to each spawned TNT so it stays where the block was.
	 */
	private final Vector zero = new Vector(0, 0, 0);
	/**
	 * Under silk touch, these blocks drop themselves; any other block falls back to its normal
	 * drops.
	 */
	private final EnumSet<Material> silkTouchable = EnumSet.of(STONE, GRASS, ICE, COAL_ORE, REDSTONE_ORE, DIAMOND_ORE, LAPIS_ORE, EMERALD_ORE, QUARTZ_ORE,
			LEAVES, LEAVES_2, GLASS, THIN_GLASS, STAINED_GLASS, STAINED_GLASS_PANE, HUGE_MUSHROOM_1, HUGE_MUSHROOM_2, LONG_GRASS, DEAD_BUSH, MELON, GLOWSTONE, CLAY);

	@EventHandler(priority = EventPriority.HIGH)
	public void onBlockBreak(BlockBreakEvent event) {
		// Breaks that handlers which ran earlier have already cancelled are left alone.
		if(event.isCancelled()) return;
		if (main.players.contains(event.getPlayer().getUniqueId())) {
			// With the whitelist off, any held item qualifies; otherwise the held item's material
			// must be in the list.
			if (!main.toolWhiteListEnabled || main.toolWhiteList.contains(event.getPlayer().getItemInHand().getType())) {
				Player p = event.getPlayer();
				Block b = event.getBlock();
				// Cancelling stops the normal break and its drops, so the block is cleared by hand
				// after its drops are added.
				event.setCancelled(true);
				add(getDrops(b, p.getItemInHand()), p);
				b.setType(AIR);
				b.setData((byte) 0);
				// Adding 0.5 to x and z centres the TNT on the block.
				TNTPrimed tnt = (TNTPrimed) b.getWorld().spawnEntity(b.getLocation().add(0.5, 0, 0.5), EntityType.PRIMED_TNT);
				EntityTNTPrimed nmsTnt = ((CraftTNTPrimed) tnt).getHandle();
				// Set the player as the TNT's source so the explosion can be traced back to them
				try {
					Field sourceField = EntityTNTPrimed.class.getDeclaredField("source");
					sourceField.setAccessible(true);
					sourceField.set(nmsTnt, ((CraftPlayer) p).getHandle());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The explode and damage handlers look for this tag to tell these TNT entities
				// from any others.
				tnt.setMetadata("explosive.mining", new FixedMetadataValue(main, true));
				tnt.setYield((float) main.explosionPower);
				tnt.setVelocity(zero);
				tnt.setFuseTicks(0);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityExplode(EntityExplodeEvent event) {
		if(event.isCancelled()) return;
		if (event.getEntity() instanceof TNTPrimed) {
			if (event.getEntity().hasMetadata("explosive.mining")) {
				// If the source isn't a player, the blast is left to normal handling and its
				// blocks drop as usual.
				if (((TNTPrimed) event.getEntity()).getSource() instanceof Player) {
					Player p = (Player) ((TNTPrimed) event.getEntity()).getSource();
					for (Block b : event.blockList()) {
						add(this.getDrops(b, p.getItemInHand()), p);
						b.setType(AIR);
						b.setData((byte) 0);
					}
					// A yield of 0 stops the explosion dropping items itself, since the player was
					// already given them.
					event.setYield(0);
				}
			}
		}
	}


	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// Blast damage is cancelled only when ExplosionDamage is false in config.
		if (main.explosionDamage == false) {
			if (event.getDamager() instanceof TNTPrimed) {
				if (event.getDamager().hasMetadata("explosive.mining")) {
					event.setCancelled(true);
				}
			}
		}
	}

	// Helper Methods //
	private void add(Collection<ItemStack> stacks, Player p) { // Add the items, if inventory full drop on ground
		PlayerInventory i = p.getInventory();
		for (ItemStack is : stacks) {
			// addItem returns the stacks that didn't fit, and each of those is dropped at the
			// player's location.
			for (ItemStack stack : i.addItem(is).values()) {
				p.getWorld().dropItem(p.getLocation(), stack);
			}
		}
	}

	private boolean hasSilkTouch(ItemStack is) {
		return is.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0;
	}

	private int getFortuneLevel (ItemStack is) {
		return is.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
	}

	private Collection<ItemStack> getDrops(Block b, ItemStack tool) { // Get the list of items it should drop
		// A hit lights redstone ore, and lit ore drops as the plain ore does.
		Material type = b.getType() == GLOWING_REDSTONE_ORE ? REDSTONE_ORE : b.getType();
		// Silk touch is checked first and, when it applies, fortune is never considered.
		if (main.allowSilkTouch && hasSilkTouch(tool)) {
			byte data = b.getData();
			// Leaf data carries decay flags in 4 and 8. Keeping the low two bits keeps only the
			// variant, so 13 becomes 1.
			if (b.getType() == LEAVES || b.getType() == LEAVES_2) {
				data &= 3;
			}
			// A silk-touchable block gives one item of itself with its data value; for example,
			// lit redstone ore gives one plain redstone ore.
			return silkTouchable.contains(type) ? Arrays.asList(new ItemStack(type, 1, data)) : b.getDrops();
		}
		// Fortune counts only when config allows it; level 0 gives the base drop count.
		int fortuneLevel = main.allowFortune ? getFortuneLevel(tool) : 0;
		switch (type) {
			case REDSTONE_ORE:
				// Drop counts come from the server's own block code, so fortune scales them as in
				// vanilla, with random supplying the roll.
				return Arrays.asList(new ItemStack(REDSTONE, Blocks.REDSTONE_ORE.getDropCount(fortuneLevel, random)));
			case COAL_ORE:
				return Arrays.asList(new ItemStack(COAL, Blocks.COAL_ORE.getDropCount(fortuneLevel, random)));
			case LAPIS_ORE:
				// Lapis drops as ink sack with damage value 4, which is the lapis lazuli item.
				return Arrays.asList(new ItemStack(INK_SACK, Blocks.LAPIS_ORE.getDropCount(fortuneLevel, random), (short) 4));
			case DIAMOND_ORE:
				return Arrays.asList(new ItemStack(DIAMOND, Blocks.DIAMOND_ORE.getDropCount(fortuneLevel, random)));
			case EMERALD_ORE:
				return Arrays.asList(new ItemStack(EMERALD, Blocks.EMERALD_ORE.getDropCount(fortuneLevel, random)));
			case QUARTZ_ORE:
				return Arrays.asList(new ItemStack(QUARTZ, Blocks.QUARTZ_ORE.getDropCount(fortuneLevel, random)));
			// Other blocks use Bukkit's default drops, which take no account of the held tool.
			default:
				return b.getDrops();
		}
	}
}
