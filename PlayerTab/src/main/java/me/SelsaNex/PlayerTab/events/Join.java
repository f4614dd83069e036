/*
 * Refreshes a player's tab entry as soon as they join, passing the joining player to checkTab on
 * the shared ControlModule instance.
 */
package me.SelsaNex.PlayerTab.events;

import me.SelsaNex.PlayerTab.module.ControlModule;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent playerJoinEvent) {
        ControlModule.call().checkTab(playerJoinEvent.getPlayer());
    }
}
