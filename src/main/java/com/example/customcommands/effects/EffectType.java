/*
 * Lists the particle effects a player can choose, each with a display name, an icon material for
 * menus and the Bukkit particle to spawn. NONE means particles are off.
 */
package com.example.customcommands.effects;

import org.bukkit.Material;
import org.bukkit.Particle;

public enum EffectType {
    /**
     * NONE has a null particle, so callers must check isParticleEnabled before spawning, as the
     * particle task does.
     */
    NONE("Không hiệu ứng hạt", Material.BARRIER, null),
    ENCHANT("Hiệu ứng phù phép", Material.ENCHANTING_TABLE, Particle.ENCHANT),
    FLAME("Hiệu ứng lửa", Material.BLAZE_POWDER, Particle.FLAME),
    HEART("Hiệu ứng trái tim", Material.POPPY, Particle.HEART),
    PORTAL("Hiệu ứng cổng dịch chuyển", Material.OBSIDIAN, Particle.PORTAL),
    SNOW("Hiệu ứng tuyết", Material.SNOWBALL, Particle.SNOWFLAKE),
    WITCH("Hiệu ứng phù thủy", Material.POTION, Particle.WITCH),
    END_ROD("Lấp lánh (Gậy End)", Material.END_ROD, Particle.END_ROD),
    ELECTRIC_SPARK("Tia điện", Material.LIGHTNING_ROD, Particle.ELECTRIC_SPARK);

    private final String displayName;
    private final Material icon;
    private final Particle particle;

    EffectType(String displayName, Material icon, Particle particle) {
        this.displayName = displayName;
        this.icon = icon;
        this.particle = particle;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Material getIcon() {
        return icon;
    }

    public Particle getParticle() {
        return particle;
    }

    /**
     * Matches constant names ignoring case, so "end_rod" gives END_ROD; an unknown or null string
     * gives null, and callers fall back to their own default.
     */
    public static EffectType fromString(String s) {
        for (EffectType t : values()) {
            if (t.name().equalsIgnoreCase(s)) return t;
        }
        return null;
    }
}
