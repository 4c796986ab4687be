// Stand-in for the game server API, written for this plug-in: not the real server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plug-in's plugin.yml says. */
public class PluginDescriptionFile {

    /**
     * Keeps what plugin.yml gives, parsed with SnakeYAML in the second constructor.
     */
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    public PluginDescriptionFile(String name, String version, String main,
                                 Map<String, Map<String, Object>> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = commands;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> yml = new Yaml().load(pluginYml);
        // A missing key becomes the text null, where Bukkit rejects a file without name, version
        // or main.
        this.name = String.valueOf(yml.get("name"));
        this.version = String.valueOf(yml.get("version"));
        this.main = String.valueOf(yml.get("main"));
        Object declared = yml.get("commands");
        this.commands = declared instanceof Map ? (Map<String, Map<String, Object>>) declared : new LinkedHashMap<>();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Command name to its keys (description, usage). */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
