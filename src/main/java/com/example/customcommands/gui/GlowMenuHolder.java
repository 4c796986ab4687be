package com.example.customcommands.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Đánh dấu inventory là Menu Phát Sáng; GlowMenuListener nhận ra menu qua holder này.
 */
public class GlowMenuHolder implements InventoryHolder {

    private Inventory inventory;

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
