// Stand-in for Bukkit's org.bukkit.Location.
package org.bukkit;

public class Location {
	public double x, y, z;

	public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public Location add(double x, double y, double z) {
		this.x += x; this.y += y; this.z += z;
		return this;
	}

	public double distance(double x, double y, double z) {
		return Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z));
	}

	/**
	 * Bare x y z, unlike Bukkit's labelled form.
	 */
	@Override public String toString() { return x + " " + y + " " + z; }
}
