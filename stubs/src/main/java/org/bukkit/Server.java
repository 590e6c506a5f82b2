// Stand-in game server: loads the plug-in named by plugin.yml on the class path, then takes lines
// "<player> /<command> [args]" from standard input as if the player typed them in game.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Set;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;
	private final Set<String> commands;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		commands = yml.getConfigurationSection("commands").getKeys(false);
		plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, yml.getString("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PlayerCommandPreprocessEvent chat(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 2);
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(new Player(words[0]), words[1]);
		pluginManager.callEvent(event);
		String[] args = words[1].substring(1).split(" ");
		String name = args[0].toLowerCase();
		if (event.isCancelled()) {
		} else if (commands.contains(name)) {
			plugin.onCommand(event.getPlayer(), new Command(name), args[0], Arrays.copyOfRange(args, 1, args.length));
		} else {
			System.out.println(words[0] + " ran " + words[1]);
		}
		return event;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			if (line.matches("\\S+ /\\S.*")) {
				server.chat(line);
			} else if (!line.isEmpty()) {
				System.out.println("Type: <player> /<command> [args]");
			}
		}
		server.plugin.onDisable();
	}
}
