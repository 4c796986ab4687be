// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain cloneable class with three fields, where Bukkit's ItemMeta is an interface whose objects
 * the server supplies.
 */
public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    private Boolean glintOverride;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public Boolean getEnchantmentGlintOverride() {
        return glintOverride;
    }

    /** Shows the enchantment shimmer without an enchantment. */
    public void setEnchantmentGlintOverride(Boolean glintOverride) {
        this.glintOverride = glintOverride;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
