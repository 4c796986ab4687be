/*
 * Mutable holder for one player's glow colour, glow and rainbow flags, current particle effect and
 * a remembered last real effect. The remembered effect is never null or NONE: the constructor
 * falls back to ENCHANT, and setParticleEffect only records real effects. This lets toggleParticle
 * turn particles back on with the player's previous choice.
 */
package com.example.customcommands.data;

import com.example.customcommands.effects.EffectType;

import org.bukkit.ChatColor;

public class PlayerSettings {

    private ChatColor color;
    private boolean glowEnabled;
    private boolean rainbowEnabled;
    private EffectType particleEffect;
    private EffectType lastParticleEffect;

    /**
     * Leaves rainbow off.
     */
    public PlayerSettings(ChatColor color, boolean glowEnabled, EffectType particleEffect, EffectType lastParticleEffect) {
        this(color, glowEnabled, false, particleEffect, lastParticleEffect);
    }

    public PlayerSettings(ChatColor color, boolean glowEnabled, boolean rainbowEnabled,
                          EffectType particleEffect, EffectType lastParticleEffect) {
        this.color = color;
        this.glowEnabled = glowEnabled;
        this.rainbowEnabled = rainbowEnabled;
        this.particleEffect = particleEffect;
        // For example, passing NONE or null here stores ENCHANT.
        this.lastParticleEffect = (lastParticleEffect != null && lastParticleEffect != EffectType.NONE)
                ? lastParticleEffect : EffectType.ENCHANT;
    }

    public ChatColor getColor() { return color; }
    public void setColor(ChatColor color) { this.color = color; }

    public boolean isGlowEnabled() { return glowEnabled; }
    public void setGlowEnabled(boolean glowEnabled) { this.glowEnabled = glowEnabled; }

    public boolean isRainbowEnabled() { return rainbowEnabled; }
    public void setRainbowEnabled(boolean rainbowEnabled) { this.rainbowEnabled = rainbowEnabled; }

    public EffectType getParticleEffect() { return particleEffect; }
    /**
     * Setting NONE or null turns particles off but keeps the last real effect for a later toggle.
     */
    public void setParticleEffect(EffectType particleEffect) {
        this.particleEffect = particleEffect;
        if (particleEffect != null && particleEffect != EffectType.NONE) {
            this.lastParticleEffect = particleEffect;
        }
    }

    public EffectType getLastParticleEffect() { return lastParticleEffect; }

    /**
     * A null effect counts as off, the same as NONE.
     */
    public boolean isParticleEnabled() {
        return particleEffect != null && particleEffect != EffectType.NONE;
    }

    /**
     * Example: with FLAME active, a toggle sets NONE and FLAME stays remembered; a second toggle
     * restores FLAME.
     */
    public void toggleParticle() {
        if (isParticleEnabled()) {
            particleEffect = EffectType.NONE;
        } else {
            particleEffect = lastParticleEffect;
        }
    }
}
