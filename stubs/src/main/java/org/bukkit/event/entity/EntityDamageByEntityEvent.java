// Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's, there is no setDamage and no damaged entity.
 */
public class EntityDamageByEntityEvent {
	private final Entity damager;
	private final double damage;
	private boolean cancelled;

	public EntityDamageByEntityEvent(Entity damager, double damage) { this.damager = damager; this.damage = damage; }

	public Entity getDamager() { return damager; }

	public double getDamage() { return damage; }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
