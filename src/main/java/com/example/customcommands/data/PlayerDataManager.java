/*
 * Loads and stores each player's appearance settings in playerdata.yml in the plugin's data
 * folder, with each player under a section named by their UUID string. The YAML is read only once,
 * in the constructor, and parsed settings are kept in an in-memory cache that is never cleared.
 * get fills the cache from the YAML or from defaults. save writes one player to the YAML and the
 * disk file at once. saveAll writes every cached player and then saves the file once.
 */
package com.example.customcommands.data;

import com.example.customcommands.effects.EffectType;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerDataManager {

    private final JavaPlugin plugin;
    private final File file;
    private final YamlConfiguration config;
    private final Map<UUID, PlayerSettings> cache = new HashMap<>();

    public PlayerDataManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "playerdata.yml");
        // A missing file and folder are created empty; if creation fails the error is only logged
        // and construction goes on.
        if (!file.exists()) {
            plugin.getDataFolder().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "Không thể tạo playerdata.yml", e);
            }
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public PlayerSettings get(UUID uuid) {
        // A cache hit returns the same mutable object each time, so a caller's changes show in
        // later get calls even before save.
        if (cache.containsKey(uuid)) {
            return cache.get(uuid);
        }
        // Defaults for players with no section: white, no glow, no rainbow, no particle, and
        // ENCHANT remembered as the last effect.
        String path = uuid.toString();
        ChatColor color = ChatColor.WHITE;
        boolean glow = false;
        boolean rainbow = false;
        EffectType effect = EffectType.NONE;
        EffectType lastEffect = EffectType.ENCHANT;

        if (config.contains(path)) {
            String colorName = config.getString(path + ".color", "WHITE");
            String effectName = config.getString(path + ".effect", "NONE");
            String lastEffectName = config.getString(path + ".lastEffect", "ENCHANT");
            glow = config.getBoolean(path + ".glow", false);
            rainbow = config.getBoolean(path + ".rainbow", false);
            // ChatColor.valueOf is case-sensitive, so a stored "red" keeps WHITE, while effect
            // names go through the case-insensitive fromString, so "flame" becomes FLAME.
            try { color = ChatColor.valueOf(colorName); } catch (IllegalArgumentException ignored) {}
            EffectType e = EffectType.fromString(effectName);
            if (e != null) effect = e;
            EffectType le = EffectType.fromString(lastEffectName);
            if (le != null) lastEffect = le;
        }

        // Players with no stored data are cached as well, but nothing is written for them until
        // save or saveAll.
        PlayerSettings settings = new PlayerSettings(color, glow, rainbow, effect, lastEffect);
        cache.put(uuid, settings);
        return settings;
    }

    public void save(UUID uuid, PlayerSettings settings) {
        cache.put(uuid, settings);
        String path = uuid.toString();
        // Enum names are stored so get can parse them back, for example color: RED and effect:
        // FLAME under the UUID section.
        config.set(path + ".color", settings.getColor().name());
        config.set(path + ".glow", settings.isGlowEnabled());
        config.set(path + ".rainbow", settings.isRainbowEnabled());
        config.set(path + ".effect", settings.getParticleEffect().name());
        config.set(path + ".lastEffect", settings.getLastParticleEffect().name());
        // Each save rewrites the whole file on the calling thread; a failed write is only logged,
        // and the cache and in-memory YAML still hold the new values.
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Không thể lưu playerdata.yml", e);
        }
    }

    public void saveAll() {
        // Only cached players are rewritten; sections for players never loaded this session stay
        // as they were read.
        for (Map.Entry<UUID, PlayerSettings> entry : cache.entrySet()) {
            String path = entry.getKey().toString();
            PlayerSettings s = entry.getValue();
            config.set(path + ".color", s.getColor().name());
            config.set(path + ".glow", s.isGlowEnabled());
            config.set(path + ".rainbow", s.isRainbowEnabled());
            config.set(path + ".effect", s.getParticleEffect().name());
            config.set(path + ".lastEffect", s.getLastParticleEffect().name());
        }
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Không thể lưu playerdata.yml", e);
        }
    }
}
