package org.bukkit.event;

/** Stand-in for the Bukkit API: the order handlers are called in. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
