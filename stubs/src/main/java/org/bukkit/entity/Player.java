// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A player standing at the world's spawn; what the game would show is printed. */
public class Player extends CommandSender implements HumanEntity, OfflinePlayer {

    private final Location location;
    private boolean glowing;
    private Inventory openInventory;

    public Player(Server server, String name) {
        super(server, name);
        this.location = new Location(server.getWorld(), 0.5, 64, 0.5);
    }

    /** Derived from the name, as on an offline-mode server, so it is the same after a restart. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** A copy: moving it does not move the player. */
    public Location getLocation() {
        return location.clone();
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Prints the title and each slot that is not the grey filler. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print("* " + getName() + " opened \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getType() != Material.GRAY_STAINED_GLASS_PANE) {
                server.print("  " + slot + ": " + item);
            }
        }
    }

    public void closeInventory() {
        openInventory = null;
        server.print("* " + getName() + " closed the inventory");
    }
}
