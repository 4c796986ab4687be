package com.example.customcommands.placeholder;

import com.example.customcommands.data.PlayerDataManager;
import com.example.customcommands.data.PlayerSettings;
import com.example.customcommands.effects.GlowEffectManager;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * PlaceholderAPI Expansion for XGlow
 *
 * Provides the following placeholders:
 * %xglow_glowcolor%  - The player's current glow color code (e.g. &c), or empty if glow is off
 * %xglow_color%      - Alias for %xglow_glowcolor%
 *
 * If glow is disabled, both placeholders resolve to an empty string.
 */
public class XGlowExpansion extends PlaceholderExpansion {

    private final JavaPlugin plugin;
    private final PlayerDataManager dataManager;
    private final GlowEffectManager effectManager;

    public XGlowExpansion(JavaPlugin plugin, PlayerDataManager dataManager, GlowEffectManager effectManager) {
        this.plugin = plugin;
        this.dataManager = dataManager;
        this.effectManager = effectManager;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        // This is the placeholder prefix; changing it renames every %xglow_...% placeholder.
        return "xglow";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "XGlow";
    }

    @NotNull
    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Do not unregister on reload
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        if (offlinePlayer == null) return "";

        // Offline players resolve to an empty string, not null.
        Player player = offlinePlayer.getPlayer();
        if (player == null || !player.isOnline()) return "";

        // Matching ignores case, so %xglow_GlowColor% works too.
        if (params.equalsIgnoreCase("glowcolor") || params.equalsIgnoreCase("color")) {
            PlayerSettings settings = dataManager.get(player.getUniqueId());
            if (!settings.isGlowEnabled()) return "";

            // Rainbow overrides the stored color, and the rainbow color is read without a player,
            // so every rainbow player gets the same color on a given call.
            ChatColor color = settings.isRainbowEnabled()
                    ? effectManager.getCurrentRainbowColor()
                    : settings.getColor();

            // Return the short color code string, e.g. "&c"
            return "&" + color.getChar();
        }

        // Returning null tells PlaceholderAPI the placeholder is unknown, so the text is left as
        // written; an empty string would erase it instead.
        return null; // unknown placeholder
    }
}
