// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit;

/** Only the particles the plug-in names. */
public enum Particle {
    ENCHANT, FLAME, HEART, PORTAL, SNOWFLAKE, WITCH, END_ROD, ELECTRIC_SPARK
}
