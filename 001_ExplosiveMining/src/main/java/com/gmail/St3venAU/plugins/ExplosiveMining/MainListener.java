package com.gmail.St3venAU.plugins.ExplosiveMining;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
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

public class MainListener implements Listener {
    private final Main main;
    public MainListener(Main main) {
        this.main = main;
    }

    private final Random random = new Random();
    private String nmsClassPath;
    private Class blockClass;
    private Constructor tntConstructor;

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        // This runs at HIGHEST priority and skips breaks that other listeners already cancelled.
        if(event.isCancelled())
            return;
        if(!main.players.contains(event.getPlayer().getUniqueId()))
            return;
        if(main.toolWhiteListEnabled && !main.toolWhiteList.contains(event.getPlayer().getItemInHand().getType()))
            return;
        // The chance is a percentage. For example, at 25 any roll of nextDouble()*100 above 25
        // returns, so about a quarter of breaks explode. At 100 or above, no roll is made.
        if(main.explosionChance < 100)
            if(random.nextDouble()*100 > main.explosionChance)
                return;
        Player p = event.getPlayer();
        Block b = event.getBlock();
        // The event is cancelled so the server does not drop the block itself. Drops are taken
        // before the block is set to air because getDrops needs the original type and data.
        event.setCancelled(true);
        add(getDrops(b, p.getItemInHand()), p);
        b.setType(Material.AIR);
        b.setData((byte)0);
        miningExplosion(b, p);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplode(EntityExplodeEvent event) {
        if(event.isCancelled())
            return;
        if (!(event.getEntity() instanceof TNTPrimed) || event.blockList().size() == 0)
            return;
        // A fuse of 147 marks TNT created by miningExplosion. Only that TNT, with a player source,
        // is handled here, and it is made non-incendiary.
        if (((TNTPrimed)event.getEntity()).getFuseTicks() != 147 || !(((TNTPrimed) event.getEntity()).getSource() instanceof Player))
            return;
        ((TNTPrimed)event.getEntity()).setIsIncendiary(false);
        Player p = (Player) ((TNTPrimed)event.getEntity()).getSource();
        for (Block b : event.blockList()) {
            add(getDrops(b, p.getItemInHand()), p);
            b.setType(Material.AIR);
            b.setData((byte)0);
        }
        // Yield 0 stops the explosion from dropping items, since each block's drops were already
        // given to the player.
        event.setYield(0);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if(main.explosionDamage)
            return;
        // This uses the same 147 marker, so only plugin-made TNT is harmless when ExplosionDamage
        // is off.
        if (event.getDamager() instanceof TNTPrimed && ((TNTPrimed)event.getDamager()).getFuseTicks() == 147) {
            event.setCancelled(true);
        }
    }

    /**
     * Creates an explosion at the position of b, and the player p being the damager
     * @param b The block to create the explosion at
     * @param p The player causing the explosion, who receives the drops
     */
    private void miningExplosion(Block b, Player p) {
        try {
            if (tntConstructor == null)
                tntConstructor = getNMSClass("EntityTNTPrimed").getConstructor(getNMSClass("World"), double.class, double.class, double.class, getNMSClass("EntityLiving"));
            Object player = p.getClass().getMethod("getHandle").invoke(p);
            Object world = b.getWorld().getClass().getMethod("getHandle").invoke(b.getWorld());
            // The explosion is centred on the block in x and z, at the block's bottom y.
            Object tnt = tntConstructor.newInstance(world, b.getX() + .5, (double) b.getY(), b.getZ() + .5, player);
            tnt.getClass().getField("yield").set(tnt, (float) main.explosionPower);
            tnt.getClass().getField("fuseTicks").set(tnt, 147);
            // getDeclaredMethod searches only the TNT class itself. setAccessible allows calling
            // explode even if it is not public.
            Method explode = tnt.getClass().getDeclaredMethod("explode");
            explode.setAccessible(true);
            explode.invoke(tnt);
        }catch (Exception e) {
            // If this fails, the broken block is already gone and its drops given, so only the
            // explosion is lost.
            e.printStackTrace();
        }
    }

    /**
     * Adds all items in the stacks collection to the inventory of p if there is space
     * Otherwise drops them if config says to
     * @param stacks Collection of items to add or drop
     * @param p The player to add to the inventory of, then drop the item on the ground next to them if config says to
     */
    private void add(Collection<ItemStack> stacks, Player p) {
        PlayerInventory i = p.getInventory();
        for(ItemStack is : stacks) {
            // addItem returns the stacks that did not fit. When DropBlocks is off, those leftovers
            // are discarded.
            for(ItemStack stack : i.addItem(is).values()) {
                if(main.dropBlocks)
                    p.getWorld().dropItem(p.getLocation(), stack);
            }
        }
    }

    /**
     * Return the collection of items that the block should drop
     * @param b The block to drop
     * @param tool The tool used to break that block (for fortune etc)
     * @return the drops collection
     */
    private Collection<ItemStack> getDrops(Block b, ItemStack tool) {
        // A hit lights redstone ore, and lit ore drops as the plain ore does.
        Material type = b.getType() == Material.GLOWING_REDSTONE_ORE ? Material.REDSTONE_ORE : b.getType();
        if(main.allowSilkTouch && tool.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0) {
            byte data = b.getData();
            // Leaf data carries decay flags in 4 and 8 on top of the variant. For example, 13
            // becomes 1, so the item matches the placed variant.
            if(main.leaves.contains(b.getType())) {
                data &= 3;
            }
            // Blocks outside silkTouchable fall back to their normal drops even with silk touch.
            return main.silkTouchable.contains(type) ? Arrays.asList(new ItemStack(type, 1, data)) : b.getDrops();
        }
        int fortuneLevel = main.allowFortune ? tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) : 0;
        int n;
        switch (type) {
            case REDSTONE_ORE:
                n = getDropCount("REDSTONE_ORE", fortuneLevel);
                // A count of zero gives an empty list rather than a stack of amount 0.
                return n == 0 ? new ArrayList<ItemStack>() : Arrays.asList(new ItemStack(Material.REDSTONE, n));
            case COAL_ORE:
                n = getDropCount("COAL_ORE", fortuneLevel);
                return n == 0 ? new ArrayList<ItemStack>() : Arrays.asList(new ItemStack(Material.COAL, n));
            case LAPIS_ORE:
                n = getDropCount("LAPIS_ORE", fortuneLevel);
                return n == 0 ? new ArrayList<ItemStack>() : Arrays.asList(new ItemStack(Material.INK_SACK, n, (short)4));
            case DIAMOND_ORE:
                n = getDropCount("DIAMOND_ORE", fortuneLevel);
                return n == 0 ? new ArrayList<ItemStack>() : Arrays.asList(new ItemStack(Material.DIAMOND, n));
            case EMERALD_ORE:
                n = getDropCount("EMERALD_ORE", fortuneLevel);
                return n == 0 ? new ArrayList<ItemStack>() : Arrays.asList(new ItemStack(Material.EMERALD, n));
            case QUARTZ_ORE:
                n = getDropCount("QUARTZ_ORE", fortuneLevel);
                return n == 0 ? new ArrayList<ItemStack>() : Arrays.asList(new ItemStack(Material.QUARTZ, n));
        }
        return b.getDrops();
    }

    private int getDropCount(String block, int fortuneLevel) {
        // "Blocks" is tried before "Block". If neither is found, blockClass stays null, so the
        // lookup repeats on every call and returns 0.
        if(blockClass == null) {
            try {
                blockClass = getNMSClass("Blocks");
            }catch (ClassNotFoundException e) {
                try {
                    blockClass = getNMSClass("Block");
                }catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                    return 0;
                }
            }
        }
        try {
            Object nmsBlock = blockClass.getField(block).get(null);
            // Any reflection failure prints the error and yields 0, which means the ore drops
            // nothing.
            return (Integer)nmsBlock.getClass().getMethod("getDropCount", int.class, Random.class).invoke(nmsBlock, fortuneLevel, random);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private Class<?> getNMSClass(String nmsClassString) throws ClassNotFoundException {
        if(nmsClassPath == null) {
            // split takes a regex, so the dots are swapped for commas first. For example,
            // "org.bukkit.craftbukkit.vX" gives "net.minecraft.server.vX.".
            String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3] + ".";
            nmsClassPath = "net.minecraft.server." + version;
        }
        return Class.forName(nmsClassPath + nmsClassString);
    }
}
