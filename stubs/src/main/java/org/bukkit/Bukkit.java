// Stand-in for Bukkit's org.bukkit.Bukkit: the running server.
package org.bukkit;

public final class Bukkit {
	public static Server server;

	public static Server getServer() { return server; }
}
