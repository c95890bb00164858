// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.util.List;

import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final EntityPlayer handle = new EntityPlayer(this);
	private GameMode gameMode = GameMode.SURVIVAL;
	public Location location;
	public boolean dead;

	public CraftPlayer(String name, Location location, boolean op, List<String> permissions) {
		this.name = name;
		this.location = location;
		this.op = op;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
		System.out.println(name + " game mode: " + gameMode);
	}

	/**
	 * Nothing in this stand-in gives a player a potion effect, so there is none to remove.
	 */
	public void removePotionEffect(PotionEffectType type) {
	}
}
