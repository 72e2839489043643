// Stand-in for Bukkit's org.bukkit.event.entity.EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityExplodeEvent {
	private final Entity entity;
	private final List<Block> blocks;
	private float yield;
	private boolean cancelled;

	public EntityExplodeEvent(Entity entity, List<Block> blocks, float yield) {
		this.entity = entity; this.blocks = blocks; this.yield = yield;
	}

	public Entity getEntity() { return entity; }

	public List<Block> blockList() { return blocks; }

	public float getYield() { return yield; }

	public void setYield(float yield) { this.yield = yield; }

	/**
	 * No setCancelled here, unlike Bukkit's, so this always returns false.
	 */
	public boolean isCancelled() { return cancelled; }
}
