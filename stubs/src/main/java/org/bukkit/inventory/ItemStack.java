// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes count only once given back to setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    /** Material, display name, lore and glint, as a player would see them. */
    @Override
    public String toString() {
        return type + " \"" + meta.getDisplayName() + "\""
                + (meta.getLore() == null ? "" : " [" + String.join(" | ", meta.getLore()) + "]")
                + (Boolean.TRUE.equals(meta.getEnchantmentGlintOverride()) ? " glint" : "");
    }
}
