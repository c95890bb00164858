// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	/**
	 * The commands of the plug-in's plugin.yml, filled by the server as it loads the plug-in.
	 */
	public final Map<String, Command> commands = new HashMap<String, Command>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}
}
