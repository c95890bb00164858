/*
 * cleanPlugins runs before each test, so the only graveyard files are those the test writes itself
 * or an earlier play in the same test saves. play runs one whole server session on the test's
 * class loader and captures all it prints, while write and read reach the plug-in's files
 * directly.
 */
package me.GalteRel.Graveyard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the stand-in server with this part's plugin.yml and Main in the test's folder, from a
 * clean plugins/, plays the lines as typed and gives back what was printed; with the tests of the
 * jobs that both parts do alike. 001 links this file.
 */
public abstract class ServerTest {
	/**
	 * The plug-in keeps one YAML file per graveyard here, named after its label, such as a.yml and
	 * church.yml.
	 */
	protected static final Path GRAVEYARDS = Paths.get("plugins", "Graveyards");
	/**
	 * The seventh word, op, passes every permission check; BOB has only six words, so he has no
	 * permissions.
	 */
	protected static final String ALICE = "join alice world 0 64 0 op";
	protected static final String BOB = "join bob world 0 64 0";

	@Before
	public void cleanPlugins() throws IOException {
		if (Files.exists(GRAVEYARDS.getParent())) {
			try (Stream<Path> paths = Files.walk(GRAVEYARDS.getParent())) {
				// Reverse order puts each file before its folder, so every folder is empty by the
				// time it is deleted; the whole plugins folder goes.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	protected String play(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// Each call is a new server; when the lines run out the plug-in is disabled, which is
			// when graveyards get saved.
			Server.run(new StringReader(String.join("\n", lines)), getClass().getClassLoader());
		} finally {
			// This is restored in finally, so a failing run does not keep later output captured.
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}

	protected static void write(String file, String yaml) throws IOException {
		Files.createDirectories(GRAVEYARDS);
		Files.write(GRAVEYARDS.resolve(file), yaml.getBytes(StandardCharsets.UTF_8));
	}

	protected static String read(String file) throws IOException {
		return new String(Files.readAllBytes(GRAVEYARDS.resolve(file)), StandardCharsets.UTF_8);
	}

	@Test
	public void createPutsAGraveyardWhereThePlayerStands() throws Exception {
		// The second create of a is refused; from 5 64 9, the graveyard at 5 64 5 lists as [4].
		String out = play(ALICE, "move alice 5 64 5", "alice /graveyard create a", "alice /graveyard create a", "move alice 5 64 9",
				"alice /graveyard list", BOB, "bob /graveyard create b");
		assertTrue(out.contains("[alice] §aGraveyard has been created.\n[alice] §cThis graveyard does already exist.\n"));
		assertTrue(out.contains("[alice] §aa§r§o[4]§r\n") && out.contains("[bob] §cYou don't have the permission"));
	}

	@Test
	public void deleteForgetsTheGraveyardAndItsFile() throws Exception {
		play(ALICE, "alice /graveyard create a");
		String out = play(ALICE, BOB, "bob /graveyard delete a", "alice /graveyard delete a", "alice /graveyard delete a", "alice /graveyard list");
		assertTrue(out.contains("[bob] §cYou don't have the permission"));
		assertTrue(out.contains("[alice] §aGraveyard has been deleted.\n[alice] §cThis graveyard does not exist.\n[alice] §cThere are no"));
		assertFalse(Files.exists(GRAVEYARDS.resolve("a.yml")));
	}
}
