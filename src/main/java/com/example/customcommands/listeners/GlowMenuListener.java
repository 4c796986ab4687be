/*
 * Handles clicks in the glow menu, which it recognises by a GlowMenuHolder on the inventory. Every
 * such click is cancelled so that no item can be moved. The raw slot is then checked in this
 * order: close, glow toggle, rainbow toggle, particle toggle, color grid, effect grid. Each change
 * edits the player's PlayerSettings, saves it, refreshes the live effects and reopens the menu.
 * The handlers keep glow and rainbow consistent: turning glow off clears rainbow, turning rainbow
 * on sets glow, and picking a static color clears rainbow.
 */
package com.example.customcommands.listeners;

import com.example.customcommands.data.PlayerDataManager;
import com.example.customcommands.data.PlayerSettings;
import com.example.customcommands.effects.EffectType;
import com.example.customcommands.effects.GlowColors;
import com.example.customcommands.effects.GlowEffectManager;
import com.example.customcommands.gui.GlowMenu;
import com.example.customcommands.gui.GlowMenuHolder;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Xử lý click vào Menu Phát Sáng.
 */
public class GlowMenuListener implements Listener {

    private final PlayerDataManager dataManager;
    private final GlowEffectManager effectManager;

    public GlowMenuListener(PlayerDataManager dataManager, GlowEffectManager effectManager) {
        this.dataManager = dataManager;
        this.effectManager = effectManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Cancelling applies to the whole view, so clicks in the player's own inventory below the
        // menu are blocked too.
        if (!(event.getInventory().getHolder() instanceof GlowMenuHolder)) return;
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getRawSlot();
        // A raw slot outside 0–53 is a click outside the menu or in the player's inventory, so it
        // is ignored after being cancelled.
        if (slot < 0 || slot >= event.getInventory().getSize()) return;

        PlayerSettings settings = dataManager.get(player.getUniqueId());

        if (slot == GlowMenu.CLOSE_SLOT) {
            player.closeInventory();
            return;
        }

        if (slot == GlowMenu.TOGGLE_GLOW_SLOT) {
            boolean newGlow = !settings.isGlowEnabled();
            settings.setGlowEnabled(newGlow);
            // Tắt vầng sáng thì tắt luôn cầu vồng.
            if (!newGlow) {
                settings.setRainbowEnabled(false);
            }
            apply(player, settings);
            // This reopens a freshly built menu, so the check marks, glints and status item show
            // the new settings.
            GlowMenu.open(player, dataManager);
            return;
        }

        if (slot == GlowMenu.RAINBOW_TOGGLE_SLOT) {
            boolean newRainbow = !settings.isRainbowEnabled();
            settings.setRainbowEnabled(newRainbow);
            // Bật cầu vồng thì luôn bật vầng sáng kèm theo.
            if (newRainbow) {
                settings.setGlowEnabled(true);
            }
            apply(player, settings);
            GlowMenu.open(player, dataManager);
            return;
        }

        if (slot == GlowMenu.TOGGLE_PARTICLE_SLOT) {
            // How the particle flag flips is decided inside PlayerSettings.
            settings.toggleParticle();
            apply(player, settings);
            GlowMenu.open(player, dataManager);
            return;
        }

        // Bảng màu
        for (int i = 0; i < GlowMenu.COLOR_SLOTS.length; i++) {
            if (GlowMenu.COLOR_SLOTS[i] == slot) {
                ChatColor color = getColorBySlotIndex(i);
                // The result is null when the slot index is past the number of colors, which is a
                // glass slot, so the click does nothing.
                if (color != null) {
                    settings.setColor(color);
                    // Chọn một màu tĩnh thì tắt cầu vồng.
                    settings.setRainbowEnabled(false);
                    apply(player, settings);
                    GlowMenu.open(player, dataManager);
                }
                return;
            }
        }

        // Hiệu ứng hạt
        for (int i = 0; i < GlowMenu.EFFECT_SLOTS.length; i++) {
            if (GlowMenu.EFFECT_SLOTS[i] == slot) {
                // Index i maps to the enum constant in position i, the same order GlowMenu.open
                // used to place effects.
                EffectType effect = EffectType.values()[i];
                settings.setParticleEffect(effect);
                apply(player, settings);
                GlowMenu.open(player, dataManager);
                return;
            }
        }
    }

    /**
     * This walks the color map in iteration order, so it gives the same color that GlowMenu.open
     * placed at COLOR_SLOTS[index]. For index 0 it returns the first key. Past the end of the map
     * it returns null.
     */
    private ChatColor getColorBySlotIndex(int index) {
        int i = 0;
        for (Map.Entry<ChatColor, ?> entry : GlowColors.getIcons().entrySet()) {
            if (i == index) return entry.getKey();
            i++;
        }
        return null;
    }

    /**
     * The settings are saved before the refresh, so the effect manager applies the stored state.
     */
    private void apply(Player player, PlayerSettings settings) {
        dataManager.save(player.getUniqueId(), settings);
        effectManager.refreshPlayer(player);
    }
}
