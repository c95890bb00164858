// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * The worlds are flat: every block below y=64 is solid, air from 64 up. world_the_end is void:
 * air everywhere.
 */
public class Block {
	private final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return location.getY() < 64 && !location.getWorld().getName().equals("world_the_end") ? Material.STONE : Material.AIR;
	}
}
