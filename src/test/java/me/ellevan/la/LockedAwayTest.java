/*
 * Exercises the plug-in end to end through the stub Server: each test builds a server on a fresh
 * temporary plugins folder, feeds it lines of the form "<player> /<command> [args]", and checks
 * either the returned event (cancelled or not, messages sent to the player) or the text of
 * LockedAway/config.yml. Most tests seed that file through start() so ann is owner and cal is
 * co-owner, while enableWritesDefaultConfig builds the server bare and expects empty owner fields
 * to be written. Config edits are checked by rereading the file, so each one must already be saved
 * when chat returns.
 */
package me.ellevan.la;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LockedAwayTest {
	@TempDir
	File plugins;

	/**
	 * Writes the config before building the Server, whose constructor already runs the plug-in's
	 * onEnable.
	 */
	private Server start() throws Exception {
		File config = new File(plugins, "LockedAway/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "owner: ann\ncoowner: cal\n");
		return new Server(plugins);
	}

	private String config() throws Exception {
		return Files.readString(new File(plugins, "LockedAway/config.yml").toPath());
	}

	/**
	 * Joins every message sent to the player, one per line, with colour codes kept, which is why
	 * checks use endsWith.
	 */
	private static String said(PlayerCommandPreprocessEvent e) {
		return String.join("\n", e.getPlayer().sent);
	}

	@Test
	public void enableWritesDefaultConfig() throws Exception {
		new Server(plugins);
		assertEquals("owner: ''\ncoowner: ''\n", config());
	}

	@Test
	public void laListsCommands() throws Exception {
		String list = said(start().chat("bob /la"));
		for (String cmd : new String[] {"/llcmd", "/lrcmd", "/ladd", "/ldel"}) {
			assertTrue(list.contains(cmd + " - "), list);
		}
	}

	@Test
	public void llcmdLocksAndLrcmdUnlocks() throws Exception {
		Server server = start();
		server.chat("cal /llcmd GameMode");
		// cal is only co-owner yet may lock, and the name is stored lowercased with its slash, so
		// GameMode becomes /gamemode.
		assertTrue(config().contains("/gamemode: blocked"), config());
		server.chat("ann /lrcmd gamemode");
		assertFalse(config().contains("/gamemode"), config());
	}

	@Test
	public void laddLetsPlayerThroughAndLdelTakesItBack() throws Exception {
		Server server = start();
		server.chat("ann /llcmd gamemode");
		server.chat("cal /ladd bob");
		assertFalse(server.chat("bob /gamemode 1").isCancelled());
		server.chat("ann /ldel bob");
		assertTrue(server.chat("bob /gamemode 1").isCancelled());
	}

	@Test
	public void lockedCommandIsCancelledWithMessage() throws Exception {
		Server server = start();
		server.chat("ann /llcmd gamemode");
		PlayerCommandPreprocessEvent e = server.chat("bob /GameMode 1");
		assertTrue(e.isCancelled());
		assertTrue(said(e).endsWith(" That command has been blocked!"), said(e));
	}

	@Test
	public void blockingRules() throws Exception {
		Server server = start();
		server.chat("ann /llcmd gamemode");
		assertFalse(server.chat("ann /gamemode 1").isCancelled(), "owner passes");
		assertTrue(server.chat("cal /gamemode 1").isCancelled(), "coowner stays blocked");
		PlayerCommandPreprocessEvent e = server.chat("ann /minecraft:time set day");
		assertTrue(e.isCancelled(), "colon is cancelled for the owner too");
		assertTrue(said(e).endsWith(" Plugin-specific commands are blocked."), said(e));
	}

	@Test
	public void editingRules() throws Exception {
		Server server = start();
		String before = config();
		for (String line : new String[] {"bob /llcmd kill", "bob /lrcmd", "bob /ladd bob", "bob /ldel"}) {
			assertTrue(said(server.chat(line)).endsWith(" You do not have permission to perform this command."), line);
		}
		assertEquals(before, config(), "a stranger changes nothing");
		assertEquals("\u00a7c/ladd (username)", said(server.chat("cal /ladd")), "usage without an argument");
	}
}
