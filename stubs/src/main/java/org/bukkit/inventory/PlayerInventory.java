// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: 36 slots of up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
	public final ItemStack[] slots = new ItemStack[36];

	/** Fills stacks of the same type and data first, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int n = item.amount;
			for (int pass = 0; pass < 2; pass++) {
				for (int s = 0; s < slots.length && n > 0; s++) {
					if (pass == 1 && slots[s] == null) slots[s] = new ItemStack(item.getType(), 0, item.data);
					ItemStack t = slots[s];
					if (t == null || t.getType() != item.getType() || t.data != item.data) continue;
					int k = Math.min(n, 64 - t.amount);
					t.amount += k;
					n -= k;
				}
			}
			if (n > 0) left.put(i, new ItemStack(item.getType(), n, item.data));
		}
		return left;
	}
}
