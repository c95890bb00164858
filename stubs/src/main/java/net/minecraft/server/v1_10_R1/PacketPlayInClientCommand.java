// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package net.minecraft.server.v1_10_R1;

public class PacketPlayInClientCommand {
	public enum EnumClientCommand {
		PERFORM_RESPAWN
	}

	final EnumClientCommand command;

	public PacketPlayInClientCommand(EnumClientCommand command) {
		this.command = command;
	}
}
