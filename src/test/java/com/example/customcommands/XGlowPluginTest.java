/*
 * Each test starts a Server on a fresh temporary folder with a plug-in named PlaceholderAPI
 * present, loads XGlow through plugin.yml on the test class path, and joins Steve. The tests then
 * drive XGlow only as a player would: typed command lines, raw-slot clicks and scheduler ticks.
 * The results are read back from several places: the printed text, each player's glowing flag and
 * scoreboard team, the world's list of particle spawns and the open inventory. Restarts stop the
 * old server and start a new one without PlaceholderAPI on the same folder, so files written on
 * disable are what the next start reads.
 */
package com.example.customcommands;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.customcommands.gui.GlowMenu;
import com.example.customcommands.gui.GlowMenuHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in loaded from its plugin.yml by the stand-in server, used as a player would. */
class XGlowPluginTest {

    /**
     * JUnit gives each test its own folder, so config.yml and playerdata.yml start absent every
     * time but survive restarts within one test.
     */
    @TempDir
    File dir;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;
    private Player steve;

    @BeforeEach
    void setUp() throws Exception {
        // PlaceholderAPI must be registered before XGlow enables, or the placeholder test would
        // see no expansion.
        start(true);
        steve = server.join("Steve");
    }

    private void start(boolean placeholderApi) throws Exception {
        // Constructing a Server clears PlaceholderAPI's static expansion map, so no registration
        // from an earlier test or from before a restart carries over.
        server = new Server(dir, new PrintStream(bytes, true, UTF_8), placeholderApi);
        server.load(getClass().getClassLoader());
    }

    /**
     * Players belong to one Server, so the returned Player is a new object; callers must use it,
     * not the old steve field.
     */
    private Player restartAndJoin() throws Exception {
        server.stop();
        start(false);
        return server.join("Steve");
    }

    /** What the line printed. */
    private String run(CommandSender sender, String line) {
        // Resetting first makes the returned text only this line's output, including the usage
        // that dispatch prints when the executor returns false.
        bytes.reset();
        server.dispatch(sender, line);
        return bytes.toString(UTF_8);
    }

    private String team(Player player) {
        // getEntryTeam gives null when the player is in no team, which lets assertNull check that
        // glow off removed the entry.
        Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        return team == null ? null : team.getName();
    }

    /**
     * The list grows for the whole life of one Server and is never cleared here, so sizes count
     * every spawn since start, not since the last tick.
     */
    private List<World.Spawn> spawned() {
        return server.getWorld().getSpawned();
    }

    @Test
    void enableWritesConfigWhichTakesEffectAfterRestartAndDisableSavesPlayerData() throws Exception {
        Path config = dir.toPath().resolve("plugins/XGlow/config.yml");
        // config.yml is edited while XGlow runs, so the new count can only show after the restart
        // below; the replace silently does nothing if the written file lacks exactly "count: 6".
        Files.writeString(config, Files.readString(config).replace("count: 6", "count: 2"));
        server.stop();
        // Saving happens on stop: the player's UUID appears as a top-level key of playerdata.yml.
        assertTrue(Files.readString(config.resolveSibling("playerdata.yml")).contains(steve.getUniqueId() + ":"));

        start(false);
        run(server.join("Alex"), "/glow effect heart");
        server.tick(20);
        // Only Alex is online in the new server, so the first spawn within 20 ticks is his heart
        // effect, now with count 2.
        assertEquals(2, spawned().get(0).count());
    }

    @Test
    void glowAndGlowMenuOpenTheMenuWithTheStateMarked() {
        run(steve, "/glow color red");
        run(steve, "/glow effect flame");
        for (String line : List.of("/glow", "/glow menu")) {
            Inventory before = steve.getOpenInventory();
            run(steve, line);
            Inventory menu = steve.getOpenInventory();
            // Each of the two lines must open a new inventory rather than leave the previous menu
            // in place.
            assertNotSame(before, menu);
            assertInstanceOf(GlowMenuHolder.class, menu.getHolder());
            assertEquals(54, menu.getSize());
            assertTrue(menu.getItem(GlowMenu.COLOR_SLOTS[11]).toString().matches("RED_WOOL \".*✔\" .* glint"));
            assertTrue(menu.getItem(GlowMenu.EFFECT_SLOTS[2]).toString().matches("BLAZE_POWDER \".*✔\" .* glint"));
            assertFalse(menu.getItem(GlowMenu.COLOR_SLOTS[0]).toString().contains("✔"));
        }
    }

    @Test
    void onOffToggleSetGlowingAndTeamAndOffClearsRainbow() {
        assertTrue(run(steve, "/glow on").contains("Đã bật viền phát sáng."));
        assertTrue(steve.isGlowing());
        assertEquals("glow_white", team(steve));
        // Rainbow is on when glow is switched off; the toggle below giving glow_white shows off
        // also cleared rainbow.
        run(steve, "/glow rainbow on");
        assertTrue(run(steve, "/glow off").contains("Đã tắt viền phát sáng."));
        assertFalse(steve.isGlowing());
        assertNull(team(steve));
        run(steve, "/glow toggle");
        assertTrue(steve.isGlowing());
        assertEquals("glow_white", team(steve));
        run(steve, "/glow toggle");
        assertFalse(steve.isGlowing());
    }

    @Test
    void rainbowTurnsGlowOnAndTicksCycleTheTeams() {
        run(steve, "/glow rainbow on");
        assertTrue(steve.isGlowing());
        assertEquals("glow_red", team(steve));
        // Rainbow moves one colour every 3 ticks: red, then gold, then yellow.
        server.tick(3);
        assertEquals("glow_gold", team(steve));
        server.tick(3);
        assertEquals("glow_yellow", team(steve));
        run(steve, "/glow rainbow off");
        server.tick(3);
        assertEquals("glow_white", team(steve));
        // With no argument rainbow toggles back on and continues at green, the colour after
        // yellow.
        run(steve, "/glow rainbow");
        assertEquals("glow_green", team(steve));
    }

    @Test
    void colorChangesTheTeamAndRefusesWhatIsNotAColour() {
        run(steve, "/glow on");
        // Mixed case is accepted; §3 is the code of ChatColor.DARK_AQUA.
        assertTrue(run(steve, "/glow color DARK_aqua").contains("Đã đổi màu phát sáng thành §3Lam"));
        assertEquals("glow_dark_aqua", team(steve));
        assertEquals(org.bukkit.ChatColor.DARK_AQUA,
                server.getScoreboardManager().getMainScoreboard().getTeam("glow_dark_aqua").getColor());
        assertTrue(run(steve, "/glow color pink").contains("Màu không hợp lệ."));
        // BOLD is a ChatColor constant but a format, not a colour, so it is refused like an
        // unknown name.
        assertTrue(run(steve, "/glow color bold").contains("Màu không hợp lệ."));
        assertTrue(run(steve, "/glow color").contains("Dùng: /glow color <tên_màu>"));
        assertEquals("glow_dark_aqua", team(steve));
    }

    @Test
    void effectSpawnsParticlesForThatPlayerOnly() {
        server.join("Alex");
        assertTrue(run(steve, "/glow effect flame").contains("Đã bật hiệu ứng: Hiệu ứng lửa"));
        server.tick(24);
        // Alex has no effect, so both spawns in 24 ticks are Steve's.
        assertEquals(2, spawned().size());
        assertEquals(Particle.FLAME, spawned().get(0).particle());
        assertEquals("(0.5, 65.0, 0.5)", spawned().get(0).location().toString());
        assertTrue(run(steve, "/glow effect none").contains("Đã tắt hiệu ứng hạt."));
        server.tick(8);
        // After none, 8 more ticks add nothing, leaving the count at 2.
        assertEquals(2, spawned().size());
        assertTrue(run(steve, "/glow effect sparkles").contains("Hiệu ứng không hợp lệ."));
    }

    @Test
    void helpAndUnknownSubcommandPrintTheHelp() {
        assertTrue(run(steve, "/glow help").contains("===== Lệnh /glow ====="));
        assertTrue(run(steve, "/glow dance").contains("/glow effect off"));
    }

    @Test
    void consoleIsRefused() {
        // The whole output is this one line, so no usage followed: the executor returned true for
        // the console.
        assertEquals("[CONSOLE] §cLệnh này chỉ dùng được trong game.\n", run(server.getConsole(), "/glow on"));
    }

    @Test
    void tabCompletesEachPosition() {
        assertEquals(List.of("menu", "toggle", "on", "off", "color", "rainbow", "effect", "help"),
                server.tabComplete(steve, "/glow "));
        // Prefix matching ignores case: "O" gives on and off.
        assertEquals(List.of("on", "off"), server.tabComplete(steve, "/glow O"));
        assertEquals(List.of("on", "off", "toggle"), server.tabComplete(steve, "/glow rainbow "));
        assertEquals(List.of("DARK_GRAY", "DARK_AQUA", "DARK_PURPLE", "DARK_BLUE", "DARK_GREEN", "DARK_RED"),
                server.tabComplete(steve, "/glow color dark"));
        assertEquals(List.of("NONE", "ENCHANT", "FLAME", "HEART", "PORTAL", "SNOW", "WITCH", "END_ROD",
                "ELECTRIC_SPARK", "off"), server.tabComplete(steve, "/glow effect "));
        // Past the last argument position nothing is offered.
        assertEquals(List.of(), server.tabComplete(steve, "/glow color red "));
    }

    @Test
    void menuClicksChangeTheSettings() {
        run(steve, "/glow rainbow on");
        run(steve, "/glow menu");
        // Menu clicks are cancelled; colour slot 0 picks white and stops rainbow, so 6 ticks (two
        // rainbow steps) leave glow_white.
        assertTrue(server.click(steve, GlowMenu.COLOR_SLOTS[0]).isCancelled());
        server.tick(6);
        assertEquals("glow_white", team(steve));
        server.click(steve, GlowMenu.EFFECT_SLOTS[3]);
        server.tick(14);
        assertEquals(Particle.HEART, spawned().get(0).particle());
        server.click(steve, GlowMenu.TOGGLE_PARTICLE_SLOT);
        server.tick(4);
        // One heart spawned in the 14 ticks; none came in the 4 ticks after particles were
        // switched off.
        assertEquals(1, spawned().size());
        server.click(steve, GlowMenu.TOGGLE_GLOW_SLOT);
        assertFalse(steve.isGlowing());
        server.click(steve, GlowMenu.RAINBOW_TOGGLE_SLOT);
        assertTrue(steve.isGlowing());
        // The menu open on screen is redrawn in place, its rainbow item now glinting.
        assertTrue(steve.getOpenInventory().getItem(GlowMenu.RAINBOW_TOGGLE_SLOT).toString().endsWith("glint"));
        server.click(steve, GlowMenu.CLOSE_SLOT);
        assertNull(steve.getOpenInventory());
    }

    @Test
    void clicksOutsideTheMenuOrInAnotherInventoryChangeNothing() {
        run(steve, "/glow menu");
        bytes.reset();
        // Slot 54 lies past the 54-slot menu, and -999 is outside the window; both are cancelled
        // but change nothing.
        assertTrue(server.click(steve, 54).isCancelled());
        assertTrue(server.click(steve, -999).isCancelled());
        assertEquals("", bytes.toString(UTF_8));
        steve.openInventory(Bukkit.createInventory(null, 54, "Rương"));
        bytes.reset();
        // A chest with a null holder is not the menu, so the same slot is neither cancelled nor
        // handled.
        assertFalse(server.click(steve, GlowMenu.TOGGLE_GLOW_SLOT).isCancelled());
        assertEquals("", bytes.toString(UTF_8));
        assertFalse(steve.isGlowing());
    }

    @Test
    void playerJoiningAfterARestartGetsTheSavedSettings() throws Exception {
        run(steve, "/glow color red");
        run(steve, "/glow on");
        Player again = restartAndJoin();
        assertTrue(again.isGlowing());
        assertEquals("glow_red", team(again));
    }

    @Test
    void placeholdersGiveTheColourCodeOnlyWithPlaceholderApi() throws Exception {
        // Before glow is on, glowcolor gives the empty string.
        assertEquals("[]", PlaceholderAPI.setPlaceholders(steve, "[%xglow_glowcolor%]"));
        run(steve, "/glow color red");
        run(steve, "/glow on");
        // &c matches RED's char; an unknown placeholder such as size is left as written.
        assertEquals("&c &c %xglow_size%", PlaceholderAPI.setPlaceholders(steve, "%xglow_glowcolor% %xglow_color% %xglow_size%"));
        run(steve, "/glow rainbow on");
        server.tick(3);
        // While rainbow runs, color follows the current rainbow step, gold after 3 ticks.
        assertEquals("&6", PlaceholderAPI.setPlaceholders(steve, "%xglow_color%"));

        Player again = restartAndJoin();
        assertTrue(bytes.toString(UTF_8).contains("Không tìm thấy PlaceholderAPI"));
        assertEquals("%xglow_color%", PlaceholderAPI.setPlaceholders(again, "%xglow_color%"));
    }

    @Test
    void particlesSwitchedBackOnRestoreTheRememberedEffect() {
        run(steve, "/glow effect portal");
        // Turning effects off keeps portal as the effect to restore.
        run(steve, "/glow effect off");
        run(steve, "/glow menu");
        server.click(steve, GlowMenu.TOGGLE_PARTICLE_SLOT);
        server.tick(20);
        assertEquals(Particle.PORTAL, spawned().get(0).particle());
    }

    @Test
    void storedValuesThatCannotBeReadFallBackToDefaults() throws Exception {
        // Stopping first matters: stop saves player data and would overwrite the file written
        // next.
        server.stop();
        Files.writeString(dir.toPath().resolve("plugins/XGlow/playerdata.yml"), steve.getUniqueId()
                + ":\n  color: red\n  glow: maybe\n  rainbow: 7\n  effect: SPARKLES\n  lastEffect: NONE\n");
        start(false);
        steve = server.join("Steve");
        // The test expects every stored value to fall back: not glowing, white team even with
        // color: red, no particles, and ENCHANT when particles are switched on.
        assertFalse(steve.isGlowing());
        run(steve, "/glow on");
        assertEquals("glow_white", team(steve));
        server.tick(20);
        assertEquals(List.of(), spawned());
        run(steve, "/glow menu");
        server.click(steve, GlowMenu.TOGGLE_PARTICLE_SLOT);
        server.tick(4);
        assertEquals(Particle.ENCHANT, spawned().get(0).particle());
    }
}
