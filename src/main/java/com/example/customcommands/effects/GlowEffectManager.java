/*
 * Shows glow and particle effects using the settings from PlayerDataManager. Glow colour comes
 * from main-scoreboard teams named glow_ plus the colour, whose team colour tints the outline.
 * refreshPlayer applies one player's stored state. Two repeating main-thread tasks run beside it:
 * one spawns particles around each online player with particles on, and one moves a shared index
 * through RAINBOW_SEQUENCE and moves rainbow players into the next colour's team. All rainbow
 * players share that index, so they change colour together. The interval setters only affect tasks
 * started after the call, since the intervals are read when scheduling, while particleCount is
 * read on every run.
 */
package com.example.customcommands.effects;

import com.example.customcommands.data.PlayerDataManager;
import com.example.customcommands.data.PlayerSettings;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class GlowEffectManager {

    private static final String TEAM_PREFIX = "glow_";

    /**
     * Ten colours; the rainbow index wraps from LIGHT_PURPLE back to RED.
     */
    private static final ChatColor[] RAINBOW_SEQUENCE = new ChatColor[]{
            ChatColor.RED,
            ChatColor.GOLD,
            ChatColor.YELLOW,
            ChatColor.GREEN,
            ChatColor.DARK_GREEN,
            ChatColor.AQUA,
            ChatColor.DARK_AQUA,
            ChatColor.BLUE,
            ChatColor.DARK_PURPLE,
            ChatColor.LIGHT_PURPLE
    };

    private final JavaPlugin plugin;
    private final PlayerDataManager dataManager;

    private BukkitTask particleTask;
    private BukkitTask rainbowTask;

    /**
     * Intervals are in server ticks, 20 per second, so 4 ticks spawns particles five times a
     * second.
     */
    private long particleIntervalTicks = 4L;
    private int particleCount = 6;
    private long rainbowIntervalTicks = 3L;
    private int rainbowIndex = 0;

    public GlowEffectManager(JavaPlugin plugin, PlayerDataManager dataManager) {
        this.plugin = plugin;
        this.dataManager = dataManager;
    }

    public void setParticleIntervalTicks(long ticks) {
        // Clamped to at least 1, so 0 or a negative value becomes 1.
        this.particleIntervalTicks = Math.max(1, ticks);
    }

    public void setParticleCount(int count) {
        this.particleCount = Math.max(1, count);
    }

    public void setRainbowIntervalTicks(long ticks) {
        this.rainbowIntervalTicks = Math.max(1, ticks);
    }

    public ChatColor getCurrentRainbowColor() {
        // Before the rainbow task's first run the index is 0, so refreshPlayer starts rainbow
        // players on RED.
        return RAINBOW_SEQUENCE[rainbowIndex % RAINBOW_SEQUENCE.length];
    }

    public void refreshPlayer(Player player) {
        PlayerSettings s = dataManager.get(player.getUniqueId());

        // Removing first leaves the player in one glow team at most, even when the colour changed
        // or glow was turned off.
        removeFromAllGlowTeams(player);

        // Rainbow turns glowing on even when the glow flag is off, and it takes priority over the
        // stored colour.
        boolean hasGlow = s.isGlowEnabled() || s.isRainbowEnabled();
        player.setGlowing(hasGlow);

        if (hasGlow) {
            ChatColor colorToUse = s.isRainbowEnabled()
                    ? getCurrentRainbowColor()
                    : s.getColor();
            addToGlowTeam(player, colorToUse);
        }
    }

    private Scoreboard getScoreboard() {
        return plugin.getServer().getScoreboardManager().getMainScoreboard();
    }

    private void addToGlowTeam(Player player, ChatColor color) {
        Scoreboard board = getScoreboard();
        // For example, DARK_AQUA gives team glow_dark_aqua; its colour is set only when the team
        // is first created.
        String teamName = TEAM_PREFIX + color.name().toLowerCase();
        Team team = board.getTeam(teamName);
        if (team == null) {
            team = board.registerNewTeam(teamName);
            team.setColor(color);
        }
        // Entries are player names, so membership follows the name, not the UUID.
        team.addEntry(player.getName());
    }

    private void removeFromAllGlowTeams(Player player) {
        Scoreboard board = getScoreboard();
        for (Team team : board.getTeams()) {
            // Every team whose name starts with the prefix is cleared of this player, including
            // such teams not created by this class.
            if (team.getName().startsWith(TEAM_PREFIX)) {
                if (team.hasEntry(player.getName())) {
                    team.removeEntry(player.getName());
                }
            }
        }
    }

    public void startParticleTask() {
        // The first run comes after 20 ticks, then repeats every particleIntervalTicks as read at
        // this call.
        particleTask = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                PlayerSettings s = dataManager.get(player.getUniqueId());
                if (!s.isParticleEnabled()) continue;

                EffectType effect = s.getParticleEffect();
                World world = player.getWorld();
                // Spawns from one block above the feet, spread 0.4, 0.6 and 0.4 blocks on x, y and
                // z, with extra value 0.01.
                Location loc = player.getLocation().add(0, 1.0, 0);

                world.spawnParticle(effect.getParticle(), loc,
                        particleCount, 0.4, 0.6, 0.4, 0.01);
            }
        }, 20L, particleIntervalTicks);
    }

    public void stopParticleTask() {
        // Cancels only the task from the latest start call.
        if (particleTask != null) particleTask.cancel();
    }

    public void startRainbowTask() {
        rainbowTask = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            // The index moves on before use, so the first run moves from RED to GOLD.
            rainbowIndex = (rainbowIndex + 1) % RAINBOW_SEQUENCE.length;
            ChatColor nextColor = RAINBOW_SEQUENCE[rainbowIndex];

            for (Player player : plugin.getServer().getOnlinePlayers()) {
                PlayerSettings s = dataManager.get(player.getUniqueId());
                // Only the team changes here; glowing itself relies on refreshPlayer having turned
                // it on.
                if (s.isRainbowEnabled()) {
                    removeFromAllGlowTeams(player);
                    addToGlowTeam(player, nextColor);
                }
            }
        }, rainbowIntervalTicks, rainbowIntervalTicks);
    }

    public void stopRainbowTask() {
        if (rainbowTask != null) rainbowTask.cancel();
    }
}
