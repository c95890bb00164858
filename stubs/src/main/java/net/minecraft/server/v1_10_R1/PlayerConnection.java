// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package net.minecraft.server.v1_10_R1;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;

/**
 * The server's end of a player's connection: it takes the packets the player's client sends.
 */
public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void a(PacketPlayInClientCommand packet) {
		if (packet.command == PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN) {
			Bukkit.getServer().respawn(player);
		}
	}
}
