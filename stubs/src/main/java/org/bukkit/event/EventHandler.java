// Stand-in for Bukkit's org.bukkit.event.EventHandler.
package org.bukkit.event;

import java.lang.annotation.*;

/**
 * Lacks Bukkit's ignoreCancelled element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
	EventPriority priority() default EventPriority.NORMAL;
}
