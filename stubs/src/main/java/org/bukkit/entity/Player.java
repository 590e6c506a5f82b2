// Stand-in for the Bukkit API: a player shown at the console; sent keeps what it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	public final List<String> sent = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		sent.add(message);
		System.out.println("[to " + name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
