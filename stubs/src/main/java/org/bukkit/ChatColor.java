// Stand-in for the Bukkit API: only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), AQUA('b'), YELLOW('e'), RED('c'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
