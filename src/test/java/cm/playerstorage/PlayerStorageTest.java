/*
 * Drives the plugin through the console Server stub with scripted player lines and checks what it
 * prints to standard output. start wipes the plugins folder when an option file is left over,
 * sends System.out into a buffer and boots a fresh Server, which enables the plugin. run clears
 * that buffer before each batch, so an assertion sees only the output of its own lines. openBag
 * makes a player op, holds a chest, runs /cstor setid a and right-clicks.
 */
package cm.playerstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class PlayerStorageTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final File option = new File("plugins/PlayerStorage/option.yml");
	Server server;

	@Before
	public void start() throws Exception {
		// Reverse order lists children before their folders, so each folder is already empty when
		// it is deleted.
		if (option.exists())
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		System.setOut(new PrintStream(out, true));
		server = new Server();
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.line(line);
		return out.toString();
	}

	String openBag(String player) throws Exception {
		return run(player + " op", player + " hold CHEST", player + " /cstor setid a", player + " rightclick");
	}

	@Test
	public void enableAndDisableWriteTheOptionFile() throws Exception {
		// Enabling the fresh server has already written option.yml with five Language entries.
		assertEquals(5, YamlConfiguration.loadConfiguration(option).getStringList("Language").size());
		// Deleting the file first shows that disabling writes it again.
		option.delete();
		server.shutdown();
		assertTrue(option.exists());
		// After a restart with these values, the bag view is titled Bag, the first of them, so the
		// plugin reads the file on enable.
		Files.write(option.toPath(), "Language: [Bag, Denied, Done, Id, Hold]".getBytes());
		server = new Server();
		assertTrue(openBag("bob").endsWith("view 'Bag' {}\n"));
	}

	@Test
	public void setidAndDelidKeepOtherLore() throws Exception {
		run("bob op", "bob hold STONE", "bob /cstor setid a");
		// The stub hands out the live lore list, so this adds an unrelated line and a second
		// Storage tag straight onto the item.
		server.getPlayer("bob").getItemInHand().getItemMeta().getLore().addAll(Arrays.asList("x", "Storage:b"));
		// Both Storage tags give way to one Storage:c at the front while x stays; delid then drops
		// only the tag.
		assertEquals("[bob] Success!\nbob holds STONE x1 [Storage:c, x]\n", run("bob /cstor setid c"));
		assertEquals("[bob] Success!\nbob holds STONE x1 [x]\n", run("bob /cstor delid"));
	}

	@Test
	public void commandErrors() throws Exception {
		String usage = "[bob] /cstor setid <ID>\n[bob] /cstor delid\n";
		assertTrue(run("bob /cstor setid a").startsWith("[bob] You do not have permission\n"));
		assertTrue(run("bob /cstor delid").startsWith("[bob] You do not have permission\n"));
		assertTrue(run("bob op", "bob /cstor setid a").contains("[bob] Feel free to hold the item\n"));
		assertTrue(run("bob hold STONE", "bob /cstor setid").contains(usage));
		// The double space splits into [cstor, setid, "", a], so the ID argument is empty.
		assertTrue(run("bob /cstor setid  a").startsWith("[bob] Feel free to give an ID to the item\n"));
		assertTrue(run("bob /cstor").startsWith(usage));
		assertTrue(run("bob /cstor foo").startsWith(usage));
		assertTrue(run("console /cstor").startsWith("[console] only for players.\n"));
	}

	@Test
	public void storageIsKeptPerPlayerAcrossRestarts() throws Exception {
		// Right-clicking an untagged stone cancels nothing and changes nothing.
		assertTrue(run("bob hold STONE", "bob rightclick").endsWith("bob holds STONE x1\n"));
		assertTrue(openBag("bob").endsWith("PlayerInteractEvent cancelled\nbob holds CHEST x1 [Storage:a], view 'Storage' {}\n"));
		// Putting the held bag into its own storage view is refused.
		assertTrue(run("bob put 1 hand").startsWith("[server] InventoryClickEvent cancelled\n"));
		assertTrue(run("bob put 0 DIAMOND 2", "bob close").contains("{0=DIAMOND x2}\n"));
		// A view opened by the open line, not through the bag, accepts the chest.
		assertTrue(run("bob open Storage", "bob close", "bob open Storage", "bob put 1 hand").endsWith("{1=CHEST x1 [Storage:a]}\n"));
		server.shutdown();
		server = new Server();
		// After a restart the diamonds come back, and another player starts with an empty storage.
		assertTrue(openBag("bob").endsWith("{0=DIAMOND x2}\n"));
		assertTrue(openBag("amy").endsWith("{}\n"));
	}
}
