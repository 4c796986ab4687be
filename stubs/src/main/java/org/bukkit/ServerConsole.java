// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Team;

/**
 * The server console: loads a plug-in jar (args: JAR [--placeholderapi]), keeps its data under
 * plugins/ in the working folder, and reads lines until "stop" or end of input:
 * join NAME | run NAME|console /CMD ARGS | tab NAME /CMD ARGS | click NAME SLOT | tick N |
 * look NAME | papi NAME TEXT | stop
 */
public final class ServerConsole {

    private ServerConsole() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File("."), out, Arrays.asList(args).contains("--placeholderapi"));
        server.load(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, ServerConsole.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                handle(server, out, line.split(" ", 3));
            } catch (RuntimeException e) {
                out.println("* error: " + e);
            }
        }
        server.stop();
    }

    private static void handle(Server server, PrintStream out, String[] w) {
        switch (w[0]) {
            case "" -> { }
            case "join" -> server.join(w[1]);
            case "run" -> server.dispatch(sender(server, w[1]), w[2]);
            case "tab" -> out.println("* " + server.tabComplete(sender(server, w[1]), w[2]));
            case "click" -> out.println("* click " + (server.click(server.getPlayer(w[1]), Integer.parseInt(w[2].trim()))
                    .isCancelled() ? "cancelled" : "not cancelled"));
            case "tick" -> server.tick(Integer.parseInt(w[1].trim()));
            case "look" -> {
                Player p = server.getPlayer(w[1].trim());
                Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(p.getName());
                Inventory inv = p.getOpenInventory();
                out.println("* " + p.getName() + ": glowing " + p.isGlowing()
                        + ", team " + (team == null ? "none" : team.getName() + " (" + team.getColor().name() + ")")
                        + ", inventory " + (inv == null ? "none" : "\"" + inv.getTitle() + "\""));
            }
            case "papi" -> out.println("* " + PlaceholderAPI.setPlaceholders(server.getPlayer(w[1]), w[2]));
            default -> out.println("* unknown line; use join, run, tab, click, tick, look, papi or stop");
        }
    }

    private static CommandSender sender(Server server, String name) {
        return name.equals("console") ? server.getConsole() : server.getPlayer(name);
    }
}
