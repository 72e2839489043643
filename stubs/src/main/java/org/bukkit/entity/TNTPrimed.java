// Stand-in for Bukkit's org.bukkit.entity.TNTPrimed.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface TNTPrimed extends Entity {
	int getFuseTicks();

	void setFuseTicks(int ticks);

	Entity getSource();

	void setIsIncendiary(boolean incendiary);

	void setYield(float yield);

	void setVelocity(Vector velocity);
}
