package com.example.customcommands.listeners;

import com.example.customcommands.effects.GlowEffectManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Áp dụng lại hiệu ứng phát sáng / hạt của người chơi lúc họ vào server.
 */
public class PlayerJoinListener implements Listener {

    private final GlowEffectManager effectManager;

    public PlayerJoinListener(GlowEffectManager effectManager) {
        this.effectManager = effectManager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Re-applies the player's saved glow and particle settings as soon as they join.
        effectManager.refreshPlayer(event.getPlayer());
    }
}
