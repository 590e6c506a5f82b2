// Stand-in game server: loads the plug-in named by plugin.yml on the class path, then takes lines
// "<player> /<command> [args]" from standard input as if the player typed them in game, and
// "/<command> [args]" as if typed at the server console.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Set;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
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
		if (!event.isCancelled()) {
			command(event.getPlayer(), words[1]);
		}
		return event;
	}

	// Runs "/<command> [args]" for the sender: the plug-in's commands go to onCommand, and when it
	// returns false the sender gets the command's usage, "/<command>" as plugin.yml sets none.
	public void command(CommandSender sender, String line) throws ReflectiveOperationException {
		String[] args = line.substring(1).split(" ");
		String name = args[0].toLowerCase();
		if (!commands.contains(name)) {
			System.out.println(sender.getName() + " ran " + line);
		} else if (!plugin.onCommand(sender, new Command(name), args[0], Arrays.copyOfRange(args, 1, args.length))) {
			sender.sendMessage("/" + name);
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"));
		CommandSender console = new CommandSender() {
			public String getName() {
				return "CONSOLE";
			}

			public void sendMessage(String message) {
				System.out.println("[to CONSOLE] " + message.replaceAll("\u00a7.", ""));
			}
		};
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			if (line.matches("\\S+ /\\S.*")) {
				server.chat(line);
			} else if (line.startsWith("/")) {
				server.command(console, line);
			} else if (!line.isEmpty()) {
				System.out.println("Type: <player> /<command> [args], or /<command> [args] for the console");
			}
		}
		server.plugin.onDisable();
	}
}
