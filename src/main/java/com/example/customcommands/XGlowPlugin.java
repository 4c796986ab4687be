/*
 * Starts and stops the glow plugin. On enable it writes the default config, builds the player-data
 * and effect managers, and passes the config's particle and rainbow timings to the effect manager.
 * It then registers the /glow command and the listeners, reapplies effects to players already
 * online, starts the two periodic tasks and registers the placeholder expansion if PlaceholderAPI
 * is present. On disable it stops both tasks and saves all player data.
 */
package com.example.customcommands;

import com.example.customcommands.commands.GlowCommand;
import com.example.customcommands.data.PlayerDataManager;
import com.example.customcommands.effects.GlowEffectManager;
import com.example.customcommands.listeners.GlowMenuListener;
import com.example.customcommands.listeners.PlayerJoinListener;
import com.example.customcommands.placeholder.XGlowExpansion;

import org.bukkit.plugin.java.JavaPlugin;

public class XGlowPlugin extends JavaPlugin {

    private PlayerDataManager dataManager;
    private GlowEffectManager effectManager;

    @Override
    public void onEnable() {
        // Lưu config mặc định trước khi đọc config
        saveDefaultConfig();

        dataManager = new PlayerDataManager(this);
        // The effect manager takes the data manager, so the data manager has to be built first.
        effectManager = new GlowEffectManager(this, dataManager);

        // Đọc config cho particle / rainbow
        effectManager.setParticleIntervalTicks(getConfig().getLong("particle.interval-ticks", 4));
        // When a key is missing from the config, the second argument is used instead: 4 ticks
        // between particle rounds, 6 particles, and 3 ticks between rainbow colour steps.
        effectManager.setParticleCount(getConfig().getInt("particle.count", 6));
        effectManager.setRainbowIntervalTicks(getConfig().getLong("rainbow.interval-ticks", 3));

        GlowCommand glowCommand = new GlowCommand(dataManager, effectManager);
        getCommand("glow").setExecutor(glowCommand);
        getCommand("glow").setTabCompleter(glowCommand);

        getServer().getPluginManager().registerEvents(new GlowMenuListener(dataManager, effectManager), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(effectManager), this);

        // Nếu reload giữa chừng, áp lại hiệu ứng cho người đang online
        getServer().getOnlinePlayers().forEach(effectManager::refreshPlayer);

        // Both tasks start only after settings, command, listeners and current players are in
        // place, and onDisable stops them again.
        effectManager.startParticleTask();
        effectManager.startRainbowTask();

        // ====== TÍCH HỢP PLACEHOLDERAPI (để tương thích TAB và các plugin dùng placeholder) ======
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new XGlowExpansion(this, dataManager, effectManager).register();
            getLogger().info("Đã tìm thấy PlaceholderAPI - đăng ký placeholder %xglow_glowcolor% (dùng để tương thích với TAB).");
        } else {
            getLogger().info("Không tìm thấy PlaceholderAPI - bỏ qua placeholder %xglow_glowcolor%. Chỉ cần cài PlaceholderAPI nếu bạn dùng chung với TAB hoặc plugin quản lý tablist tương tự.");
        }

        getLogger().info("XGlow đã được kích hoạt! Hỗ trợ 1.21 - 1.21.11.");
    }

    @Override
    public void onDisable() {
        // If onEnable failed before these fields were set, they are still null, so each shutdown
        // step checks for that first.
        if (effectManager != null) {
            effectManager.stopParticleTask();
            effectManager.stopRainbowTask();
        }
        if (dataManager != null) {
            // Data is saved after the tasks stop, so no task runs while the final save is made.
            dataManager.saveAll();
        }
        getLogger().info("XGlow đã tắt, dữ liệu người chơi đã được lưu.");
    }
}
