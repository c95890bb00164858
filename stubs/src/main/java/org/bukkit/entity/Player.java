// Stand-in of the server API (the host of the plug-ins; no registry serves it), written for this project.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffectType;

public interface Player extends CommandSender {
	Location getLocation();

	World getWorld();

	Player getPlayer();

	boolean isOp();

	boolean hasPermission(String name);

	void setGameMode(GameMode mode);

	void removePotionEffect(PotionEffectType type);
}
