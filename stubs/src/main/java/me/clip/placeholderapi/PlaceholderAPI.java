/* Stand-in for PlaceholderAPI: fills %player_name% and %player_displayname% from the player. */
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

    /**
     * Fills only these two, unlike the real PlaceholderAPI's registered expansions.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName()).replace("%player_displayname%", player.getDisplayName());
    }
}
