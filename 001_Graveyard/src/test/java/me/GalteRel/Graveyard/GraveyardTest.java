/*
 * Checks the graveyard command and the respawn choice by playing scripted sessions through
 * ServerTest.play and searching what they print. Each play starts a new server, and the plugins
 * folder is emptied only before each test, so a graveyard saved by one play is loaded by the next
 * play in the same test.
 */
package me.GalteRel.Graveyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GraveyardTest extends ServerTest {
	private static final String USAGE = "/graveyard help|list|create <NAME>|delete <NAME>\n";

	@Test
	public void loadsEveryFileOfTheFolderAtStart() throws Exception {
		assertTrue(play(ALICE, "alice /graveyard list").contains("[alice] §cThere are no graveyards."));
		// The file is written between two plays, so only the second start finds it; at x 30.9 from
		// alice at 0 it lists as [30], so the distance is cut to a whole number.
		write("farm.yml", "Graveyard:\n  Name: Farm\n  Label: farm\n  World: world\n  Location: {x: 30.9, y: 64, z: 0}\n");
		assertTrue(play(ALICE, "alice /graveyard list").contains("[alice] §aFarm§r§o[30]§r\n"));
	}

	@Test
	public void helpGivesThreeCommands() throws Exception {
		String out = play(ALICE, "alice /graveyard help", BOB, "bob /graveyard help");
		assertTrue(out.contains("[alice] §a/graveyard list§r") && out.contains("[alice] §a/graveyard create <NAME>§r")
				&& out.contains("[alice] §a/graveyard delete <NAME>§r"));
		assertFalse(out.contains("setname") || out.contains("[bob] §a"));
	}

	@Test
	public void listGivesEachGraveyardWithItsDistance() throws Exception {
		// Alice creates a at x 0 and b at 10.7, then lists from 10.7, giving a [10] and b [0];
		// carl stands at 0 with only graveyard.list and gets the reverse.
		String out = play(ALICE, "alice /graveyard create a", "move alice 10.7 64 0", "alice /graveyard create b", "alice /graveyard list",
				"join carl world 0 64 0 graveyard.list", "carl /graveyard list", BOB, "bob /graveyard list");
		assertTrue(out.contains("[alice] List of all graveyards with distance: \n[alice] §aa§r§o[10]§r, §ab§r§o[0]§r\n"));
		assertTrue(out.contains("[carl] §aa§r§o[0]§r, §ab§r§o[10]§r\n"));
		assertTrue(out.contains("[bob] §cYou don't have the permission for this command."));
	}

	@Test
	public void respawnIsAtTheNearestGraveyardOfThePlayersWorldTheLaterOnATie() throws Exception {
		// From x 25, both a (x 0) and b (x 50) are 25 away, so b wins the tie; n is 0 away but in
		// the nether, so it is ignored.
		String out = play(ALICE, "alice /graveyard create a", "move alice 50 64 0", "alice /graveyard create b",
				"join nora world_nether 25 64 0 op", "nora /graveyard create n", "move alice 25 64 0", "kill alice", "respawn alice");
		assertTrue(out.contains("alice respawned at world 50.0 64.0 0.0\n"));
	}

	@Test
	public void respawnWithoutAGraveyardInThePlayersWorld() throws Exception {
		// With no graveyard yet, alice gets the server default 0 64 0; with only a nether
		// graveyard, she comes back where she died, 7 64 3.
		String out = play("join alice world 7 64 0", "kill alice", "respawn alice", "join nora world_nether 0 64 0 op",
				"nora /graveyard create n", "move alice 7 64 3", "kill alice", "respawn alice");
		assertTrue(out.contains("alice respawned at world 0.0 64.0 0.0\n") && out.contains("alice respawned at world 7.0 64.0 3.0\n"));
	}

	@Test
	public void graveyardsAreSavedAtStopAndLoadedAtStart() throws Exception {
		// The end of input disables the plug-in, which writes church.yml for the next play to
		// load.
		play(ALICE, "move alice 10 64 0", "alice /graveyard create church");
		assertTrue(read("church.yml").contains("World: world"));
		assertTrue(play(ALICE, "alice /graveyard list").contains("[alice] §achurch§r§o[10]§r\n"));
	}

	@Test
	public void theConsoleAndOtherArgumentsGetTheUsage() throws Exception {
		String out = play(ALICE, "/graveyard list", "alice /graveyard create", "alice /graveyard list a b");
		// assertEquals on the whole output proves that nothing else is printed, not even at start.
		assertEquals("[CONSOLE] " + USAGE + "[alice] " + USAGE + "[alice] " + USAGE, out);
	}
}
