/*
 * Tests the plugin end to end by building a plugins folder of jars in a temporary folder, starting
 * a ConsoleServer over it and comparing what typed lines print. install writes the four jars
 * before each test, and start must be called before type. Calling start again builds a new server
 * over the same folder, so files the plugin saved carry over. Lines starting with '/' come from
 * the player, whose permissions are start's arguments; other lines come from the console, which
 * has every permission.
 */
package oq.pluginorganizerlite;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.ConsoleServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plugin as the stand-in server loads it, with the lines a console or a player types.
 */
public class PluginOrganizerLiteTest {

	/**
	 * A main class that does nothing, so the plugins that use it enable and are listed in green
	 * (§a).
	 */
	public static class Good extends JavaPlugin {
	}

	/**
	 * Its onEnable throws, so the server logs the failure and PluginB stays disabled and is listed
	 * in red (§c).
	 */
	public static class Broken extends JavaPlugin {
		@Override
		public void onEnable() {
			throw new IllegalStateException("fails to enable on purpose");
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ConsoleServer server;

	/** Installs the plugin and three others, PluginB failing to enable. */
	@Before
	public void install() throws IOException {
		new File(folder.getRoot(), "plugins").mkdirs();
		jar("PluginOrganizerLite", new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes(), UTF_8));
		jar("PluginA", "name: PluginA\nmain: " + Good.class.getName());
		jar("PluginB", "name: PluginB\nmain: " + Broken.class.getName());
		jar("PluginC", "name: PluginC\nmain: " + Good.class.getName());
	}

	/**
	 * Each jar holds only plugin.yml, and the main class named there is found through the test's
	 * class path; the server sorts jars by file name, so PluginA, PluginB and PluginC load before
	 * PluginOrganizerLite.
	 */
	void jar(String name, String pluginYml) throws IOException {
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(folder.getRoot(), "plugins/" + name + ".jar")))) {
			out.putNextEntry(new JarEntry("plugin.yml"));
			out.write(pluginYml.getBytes(UTF_8));
		}
	}

	/**
	 * Set.of throws on duplicate permissions.
	 */
	void start(String... playerPermissions) {
		server = new ConsoleServer(folder.getRoot(), Set.of(playerPermissions));
	}

	File data(String name) {
		return new File(folder.getRoot(), "plugins/PluginOrganizerLite/" + name);
	}

	/** Types the lines and returns what the server printed. */
	String type(String... lines) throws InterruptedException {
		// Both the console and the player print to System.out, so swapping it captures every
		// reply; the finally block restores it even when a line throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			for (String line : lines) server.handle(line);
		} finally {
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	@Test
	public void startMakesFilesAndSortsInstalledPlugins() throws Exception {
		start();
		assertTrue(data("settings.yml").exists() && data("messages.yml").exists() && data("groups.yml").exists());
		// Only the old group and the Gone entries name a plugin that is not installed.
		Files.writeString(data("groups.yml").toPath(), "old:\n- Gone\ntools:\n- PluginA\n- Gone\nhidden: []\n");
		start();
		// After the restart, old is expected to be gone and the empty hidden group kept; a Tab
		// after the space completes an empty word, so every group is offered, sorted.
		assertEquals("hidden misc tools\n", type("organize \t"));
		assertEquals("Plugins (4) :\n§eTools§f : §aPluginA \n§eMisc§f : §cPluginB §aPluginC §aPluginOrganizerLite \n", type("pl"));
	}

	@Test
	public void organizeMovesPluginsAndSavesGroups() throws Exception {
		start();
		// organise reaches the same command, and pluginb is rejected because its case does not
		// match PluginB.
		String said = type("organize admin PluginA", "organise admin PluginC pluginb NoSuchPlugin");
		assertTrue(said.contains("§cpluginb is not a plugin!") && said.contains("§cNoSuchPlugin is not a plugin!"));
		// The reply names only the plugins moved by that line, although PluginA is in admin as
		// well.
		assertTrue(said.endsWith("group §eadmin§f : §aPluginC \n"));
		assertEquals("§cUsage: §e/organize (group) (plugin1) (plugin2)...\n", type("organize x"));
		// The player was started without permissions.
		assertEquals("§cYou do not have permission to do that!\n", type("/organize a b"));
		// The restart shows that the moves were saved.
		start();
		assertEquals("Plugins (4) :\n§eAdmin§f : §aPluginA §aPluginC \n§eMisc§f : §cPluginB §aPluginOrganizerLite \n", type("plugins"));
	}

	@Test
	public void poreloadReadsChangedMessages() throws Exception {
		start();
		// The reload must pick up this file and fill {usage} with the command's usage.
		Files.writeString(data("messages.yml").toPath(), "usage: 'Try {usage}'\n");
		assertEquals("Plugin reloaded!\nTry /organize (group) (plugin1) (plugin2)...\n", type("poreload", "organize x"));
		assertEquals("Try /poreload\n", type("porl now"));
	}

	@Test
	public void plListsVisibleGroupsWithMiscLast() throws Exception {
		start();
		// PluginA leaves empty for zeta, and hiddenx is kept out of the listing like hidden, so
		// only alpha and zeta show, sorted, before Misc.
		type("organize empty PluginA", "organize zeta PluginA", "organize alpha PluginC", "organize hiddenx PluginOrganizerLite");
		String list = "Plugins (4) :\n§eAlpha§f : §aPluginC \n§eZeta§f : §aPluginA \n§eMisc§f : §cPluginB \n";
		assertEquals(list, type("plugins"));
		start("pluginorganizer.view");
		assertEquals(list, type("/pl"));
		start();
		// Without pluginorganizer.view the plugin answers as if the command did not exist.
		assertEquals("Unknown command: pl\n", type("/pl"));
	}

	@Test
	public void hiddenplListsOnlyHiddenGroups() throws Exception {
		start("pluginorganizer.view.hidden");
		type("organize hiddenx PluginA", "organize tools PluginC");
		String list = "Hidden :\n§eHiddenx§f : §aPluginA \n";
		assertEquals(list, type("hiddenpl"));
		assertEquals(list, type("/hiddenplugins"));
		start("pluginorganizer.view");
		assertEquals("Unknown command: hiddenpl\n", type("/hiddenpl"));
	}

	@Test
	public void tabOffersGroupsThenPlugins() throws Exception {
		start();
		assertEquals("misc\n", type("organize m\t"));
		assertEquals("PluginA PluginB PluginC PluginOrganizerLite\n", type("organize misc plu\t"));
		// Empty output means the completer returned null, since an empty list would print a blank
		// line.
		assertEquals("", type("/organize \t"));
	}
}
