// Stand-in for Bukkit's org.bukkit.entity.Player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public interface Player extends Entity, CommandSender {
	UUID getUniqueId();

	ItemStack getItemInHand();

	PlayerInventory getInventory();
}
