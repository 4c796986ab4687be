// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.entity;

/** What clicks in an inventory. */
public interface HumanEntity {
}
