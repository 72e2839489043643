// Stand-in for Bukkit's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final Material type;
	/**
	 * Bukkit exposes data and amount through getDurability() and getAmount() rather than public
	 * fields.
	 */
	public final short data;
	public int amount;
	public final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short data) { this.type = type; this.amount = amount; this.data = data; }

	public Material getType() { return type; }

	public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }

	@Override public String toString() { return type + ":" + data + " x" + amount; }
}
