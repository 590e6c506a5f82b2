/*
 * Blocks players' chat commands by checking each typed command against keys in the plugin config,
 * and edits those keys through its own admin commands. The config holds command names with a
 * leading slash mapped to "blocked", player names mapped to "op" for exemption, and "owner" and
 * "coowner" names. The event listener reads this config on every command, while onCommand writes
 * it and saves it at once, so changes apply to the next typed command.
 */
package me.ellevan.la;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LockedAway extends JavaPlugin implements Listener {
	public void onEnable() {
		// The plugin registers itself as the listener so that commandHandler receives command
		// events.
		getServer().getPluginManager().registerEvents(this, this);
		defaultConfig();
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Runs before the server executes any player command. A colon check comes first and does not
	 * look at exemptions, so even the owner is refused commands written as "plugin:command".
	 * Otherwise the first word of the lowercased message becomes the config key: typing "/Give
	 * Steve 1" looks up "/give". Any value stored under that key counts as a block.
	 */
	@EventHandler
	public void commandHandler(final PlayerCommandPreprocessEvent e) {
		final Player p = e.getPlayer();
		// The colon may appear anywhere in the whole message, arguments included.
		if (e.getMessage().contains(":")){
			p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " Plugin-specific commands are blocked.");
			e.setCancelled(true);
		} else if (getConfig().contains(e.getMessage().toLowerCase().split(" ")[0])){
			// Players listed in the config and the owner may still use blocked commands
			if ("op".equals(getConfig().getString(p.getName()))) {
				
			}
			else if (getConfig().getString("owner").equals(p.getName())){
				
			}
			else {
				// Reached only when the sender's name is neither mapped to "op" nor equal to the
				// "owner" value. That "op" match is exact and case-sensitive.
				p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " That command has been blocked!");
				e.setCancelled(true);	
			}
		}
	}
	
	/**
	 * Handles all five commands in one method, testing each name in turn. It always returns true,
	 * so Bukkit never prints its own usage text. Only the "owner" or "coowner" name may change the
	 * config; players mapped to "op" may not. Even the usage hint is shown only to those two
	 * names.
	 */
	public boolean onCommand(CommandSender p, Command cmd, String label, final String[] args) {
		if (cmd.getName().equalsIgnoreCase("la")) {
			p.sendMessage(ChatColor.GOLD + "--------------------------------------------------");
			p.sendMessage(ChatColor.RED + "LockedAway");
			p.sendMessage(ChatColor.WHITE + "/llcmd - Lock a command from usage!");
			p.sendMessage(ChatColor.WHITE + "/lrcmd - Unlock a command from usage!");
			p.sendMessage(ChatColor.WHITE + "/ladd - Give a player permission to use blocked commands.");
			p.sendMessage(ChatColor.WHITE + "/ldel - Revoke a players permission to use blocked commands.");
			p.sendMessage(ChatColor.GOLD + "--------------------------------------------------");
		}

		if (cmd.getName().equalsIgnoreCase("llcmd")) {
			if (args.length < 1) {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					p.sendMessage(ChatColor.RED + "/llcmd (command)");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
			else {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					// Lowercasing and adding the slash make the key match the lookup in
					// commandHandler. For example, "/llcmd Give" stores "/give".
					getConfig().set("/" + args[0].toLowerCase(), "blocked");
					this.saveConfig();
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " The command /" + args[0] + " has been blocked.");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
		}
		
		if (cmd.getName().equalsIgnoreCase("lrcmd")) {
			if (args.length < 1) {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					p.sendMessage(ChatColor.RED + "/lrcmd (command)");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
			else {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					// Setting null removes the key, so the check in commandHandler no longer
					// matches this command.
					getConfig().set("/" + args[0].toLowerCase(), null);
					this.saveConfig();
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " The command /" + args[0] + " has been unblocked.");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
		}		
		
		if (cmd.getName().equalsIgnoreCase("ladd")) {
			if (args.length < 1) {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					p.sendMessage(ChatColor.RED + "/ladd (username)");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
			else {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					// The name is stored exactly as typed. The exemption check compares it with
					// the player's name case-sensitively, so "steve" does not exempt "Steve".
					getConfig().set(args[0], "op");
					this.saveConfig();
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " The user/username " + args[0] + " has been granted permissions for blocked commands.");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
		}
	
		if (cmd.getName().equalsIgnoreCase("ldel")) {
			if (args.length < 1) {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					p.sendMessage(ChatColor.RED + "/ldel (username)");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
			else {
				if (getConfig().getString("owner").equals(p.getName()) || getConfig().getString("coowner").equals(p.getName())) {
					// Removing the key makes the later getString lookup for that name return no
					// "op" value, which ends the exemption.
					getConfig().set(args[0], null);
					this.saveConfig();
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " The user/username " + args[0] + " has been revoked permission for blocked commands.");
				}
				else {
					p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "LockedAway" + ChatColor.WHITE + "]" + ChatColor.YELLOW + " You do not have permission to perform this command.");
				}
			}
		}
		return true;
	}
	
	private void defaultConfig() {
		// Copies the defaults from the plugin's bundled config into the live config. The save then
		// writes them to the data folder if they are not there yet.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
}
