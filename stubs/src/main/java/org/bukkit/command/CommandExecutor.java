// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
