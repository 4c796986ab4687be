// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    /** The online player, or null. */
    Player getPlayer();
}
