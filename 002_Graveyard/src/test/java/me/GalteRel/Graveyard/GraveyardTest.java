/*
 * Checks the second Graveyard plug-in: setname display names, labels kept inside the Graveyards
 * folder, and a respawn in spectator mode ten ticks after death, on the ground below the nearest
 * graveyard in the player's world. In these scripts "wait N" runs N scheduler ticks, and a kill
 * needs no respawn action, because the respawn follows by itself.
 */
package me.GalteRel.Graveyard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class GraveyardTest extends ServerTest {
	private static final String USAGE = "/graveyard help|list|create <NAME>|delete <NAME>|setname <LABEL> <NEW_NAME>\n";

	@Test
	public void loadsEveryFileOfTheFolderAtStart() throws Exception {
		// A play with no lines only starts and stops the server, which is enough to see the start
		// message for an empty folder.
		assertTrue(play().contains("[Graveyard Respawnsystem] No gravyards found."));
		write("farm.yml", "Graveyard:\n  Name: Farm\n  Label: farm\n  World: world\n  Location: {x: 30.9, y: 64, z: 0}\n");
		String out = play(ALICE, "alice /graveyard list");
		// The list shows the label farm, not the Name Farm, and the start message is gone once a
		// file exists.
		assertTrue(out.contains("[alice] §afarm§r§o[30]§r\n") && !out.contains("No gravyards"));
	}

	@Test
	public void helpGivesFourCommands() throws Exception {
		String out = play(ALICE, "alice /graveyard help", BOB, "bob /graveyard help");
		assertTrue(out.contains("[alice] §a/graveyard list§r") && out.contains("[alice] §a/graveyard create <NAME>§r")
				&& out.contains("[alice] §a/graveyard delete <NAME>§r") && out.contains("[alice] §a/graveyard setname <NAME>§r"));
		assertFalse(out.contains("[bob] §a"));
	}

	@Test
	public void listGivesEachLabelWithItsDistance() throws Exception {
		// Renaming a to Old_Church leaves the list showing the label a.
		String out = play(ALICE, "alice /graveyard list", "alice /graveyard create a", "alice /graveyard setname a Old_Church",
				"move alice 10.7 64 0", "alice /graveyard create b", "alice /graveyard list", BOB, "bob /graveyard list");
		assertTrue(out.contains("[alice] §cThere are no graveyards."));
		assertTrue(out.contains("[alice] List of all graveyards with distance: \n[alice] §aa§r§o[10]§r, §ab§r§o[0]§r\n"));
		assertTrue(out.contains("[bob] §cYou don't have the permission for this command."));
	}

	@Test
	public void labelsLeadingOutsideTheFolderAreNeitherWrittenNorDeleted() throws Exception {
		// The label ../outside would name plugins/outside.yml, which lies next to the graveyard
		// folder.
		Path outside = GRAVEYARDS.resolveSibling("outside.yml");
		Files.createDirectories(GRAVEYARDS);
		play(ALICE, "alice /graveyard create ../outside");
		assertFalse(Files.exists(outside));
		// Once the file exists, a create and a delete with that label must both leave it in place.
		Files.write(outside, new byte[0]);
		play(ALICE, "alice /graveyard create ../outside", "alice /graveyard delete ../outside");
		assertTrue(Files.exists(outside));
	}

	@Test
	public void setnameGivesADisplayNameOfUpTo32() throws Exception {
		// 26 letters, an underscore and 5 digits make exactly 32 characters; adding 6 gives 33,
		// which is refused, and underscores come back as spaces.
		String name = "abcdefghijklmnopqrstuvwxyz_12345";
		String out = play(ALICE, "alice /graveyard create a", "alice /graveyard setname a " + name, "alice /graveyard setname a " + name + "6",
				"alice /graveyard setname b x", "alice /graveyard setname a Old_Church", "kill alice", "wait 10", BOB, "bob /graveyard setname a x");
		assertTrue(out.contains("[alice] §aName has been set to: abcdefghijklmnopqrstuvwxyz 12345\n[alice] §cThe gravyards name is restricted"
				+ " to a length of 32.\n[alice] §cThis graveyard does not exist.\n[alice] §aName has been set to: Old Church\n"));
		assertTrue(out.contains("[alice] Revived at: §o§aOld Church\n") && out.contains("[bob] §cYou don't have the permission"));
	}

	@Test
	public void theDeadRespawnTenTicksLaterAsUsualWithoutGraveyards() throws Exception {
		// The console line after nine ticks has to print before the respawn, so the respawn comes
		// only on the tenth tick; with no graveyard there is no spectator mode.
		String out = play(BOB, "kill bob", "wait 9", "/graveyard", "wait 1");
		assertTrue(out.indexOf("bob respawned at world 0.0 64.0 0.0\n") > out.indexOf("[CONSOLE]"));
		assertFalse(out.contains("SPECTATOR"));
	}

	@Test(timeout = 10000)
	public void respawnIsOnTheGroundBelowTheNearestGraveyardInSpectatorModeUntilAMoveAfterTenTicks() throws Exception {
		// From x 25, a and b tie at 25 and b wins. b was made at y 70, but alice lands at 64, on
		// top of the flat ground. A move right at respawn keeps spectator mode, the move after ten
		// more ticks ends it, and the last move sets nothing again.
		String out = play(ALICE, "alice /graveyard create a", "move alice 50 70 0", "alice /graveyard create b", "join nora world_nether 25 64 0 op",
				"nora /graveyard create n", "move alice 25 64 0", "kill alice", "wait 10", "move alice 1 70 0", "wait 10", "/graveyard", "move alice 2 70 0",
				"move alice 3 70 0");
		assertTrue(out.contains("alice game mode: SPECTATOR\n[alice] Revived at: §o§ab\nalice respawned at world 50.0 64.0 0.0\n"));
		assertTrue(out.indexOf("alice game mode: SURVIVAL") > out.indexOf("[CONSOLE]"));
		assertTrue(out.indexOf("alice game mode: SURVIVAL") == out.lastIndexOf("alice game mode: SURVIVAL"));
		// Every block in world_the_end is air, so the respawn drops to y 1.0.
		assertTrue(play("join bob world_the_end 5 70 5 op", "bob /graveyard create void", "kill bob", "wait 10").contains("bob respawned at world_the_end 5.0 1.0 5.0\n"));
	}

	@Test
	public void quittingOrAStopEndsSpectatorMode() throws Exception {
		// A quit, or the end of input in the second play, puts the spectator back in survival.
		assertTrue(play(ALICE, "alice /graveyard create a", "kill alice", "wait 20", "quit alice").endsWith("alice game mode: SURVIVAL\n"));
		assertTrue(play(ALICE, "kill alice", "wait 20").endsWith("alice game mode: SURVIVAL\n"));
	}

	@Test
	public void graveyardsAreSavedAtStopAndLoadedWithTheirName() throws Exception {
		play(ALICE, "alice /graveyard create church", "alice /graveyard setname church Old_Church");
		assertTrue(read("church.yml").contains("Name: Old Church"));
		assertTrue(play(ALICE, "kill alice", "wait 10").contains("[alice] Revived at: §o§aOld Church\n"));
	}

	@Test
	public void theConsoleAndOtherArgumentsGetTheUsage() throws Exception {
		String out = play(ALICE, "/graveyard list", "alice /graveyard setname a", "alice /graveyard list a b");
		// The check uses endsWith because the plug-in prints its empty-folder message at start.
		assertTrue(out.endsWith("[CONSOLE] " + USAGE + "[alice] " + USAGE + "[alice] " + USAGE));
	}
}
