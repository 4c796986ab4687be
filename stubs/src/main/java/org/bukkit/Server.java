// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The game server, reduced to what drives a plug-in: loading and enabling it, players joining,
 * typed commands, inventory clicks, ticks, one world and one main scoreboard. Everything a
 * player would see is printed to out.
 */
public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final World world = new World(this, "world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender(this, "CONSOLE");

    /** With placeholderApi, a stand-in plug-in named PlaceholderAPI is loaded. */
    public Server(File folder, PrintStream out, boolean placeholderApi) {
        this.folder = folder;
        this.out = out;
        PlaceholderAPI.unregisterAll();
        if (placeholderApi) {
            JavaPlugin papi = new JavaPlugin();
            papi.init(this, new PluginDescriptionFile("PlaceholderAPI", "stand-in", JavaPlugin.class.getName(), Map.of()),
                    new File(folder, "plugins/PlaceholderAPI"));
            pluginManager.addPlugin(papi);
        }
    }

    /** Reads plugin.yml through loader, creates its main class, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("No plugin.yml");
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
        plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-ins, last loaded first. */
    public void stop() {
        List<JavaPlugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        plugins.forEach(JavaPlugin::onDisable);
    }

    public void print(String line) {
        out.println(line);
    }

    public Player join(String name) {
        Player player = new Player(this, name);
        players.put(name, player);
        print("* " + name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The online player of that name; fails for anyone else. */
    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public CommandSender getConsole() {
        return console;
    }

    private Command findCommand(String label) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (plugin.getCommand(label) != null) return plugin.getCommand(label);
        }
        return null;
    }

    /** Runs a typed line such as "/glow color red"; a false answer sends the usage. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        Command command = findCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command.getExecutor().onCommand(sender, command, words[0], args)) return true;
        sender.sendMessage(command.getUsage());
        return false;
    }

    /** Completions for the last word of a typed line; a trailing space means an empty last word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        Command command = findCommand(words[0]);
        if (command == null || command.getTabCompleter() == null) return List.of();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        return command.getTabCompleter().onTabComplete(sender, command, words[0], args);
    }

    /** The player clicks a raw slot of the inventory they have open. */
    public InventoryClickEvent click(Player player, int rawSlot) {
        if (player.getOpenInventory() == null) throw new IllegalStateException(player.getName() + " has no inventory open");
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), rawSlot);
        pluginManager.callEvent(event);
        return event;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public World getWorld() {
        return world;
    }
}
