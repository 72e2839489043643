// Stand-in for Bukkit's org.bukkit.entity.EntityType: the one type the plug-ins spawn.
package org.bukkit.entity;

public enum EntityType { PRIMED_TNT }
