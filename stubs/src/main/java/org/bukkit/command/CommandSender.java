// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.command;

import org.bukkit.Server;

/** Used as is for the console; Player extends it. */
public class CommandSender {

    protected final Server server;
    private final String name;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }
}
