/*
 * Holds one graveyard's location, world name, label, display name and radius, and reads or writes
 * them as a YAML file under plugins/Graveyards named after the label. The label is the fixed key
 * used for the file and for lookups, while the name is only the text shown to players.
 */
package me.GalteRel.Graveyard.graveyard;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Graveyard{
	
	private Location loc;
	private int radius = 0;
	private String name;
	private String label;
	private String world;
	
	/**
	 * Reads the keys that save writes, and looks the world up by its stored name on the running
	 * server.
	 */
	public Graveyard(File file) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		this.name = config.getString("Graveyard.Name");
		this.label = config.getString("Graveyard.Label");
		this.radius = config.getInt("Graveyard.Radius");
		this.world = config.getString("Graveyard.World");
		this.loc = new Location(Bukkit.getServer().getWorld(this.world), 
				config.getDouble("Graveyard.Location.x"), 
				config.getDouble("Graveyard.Location.y"), 
				config.getDouble("Graveyard.Location.z"));
	}
	public Graveyard(Location loc, int radius, String label, String world) {
		this.loc = loc;
		this.radius = radius;
		this.label = label;
		this.name = label;
		this.world = world;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
	public Location getLocation(){
		return this.loc;
	}
	public boolean isInRadius(Location playerLoc){
		// A radius of 0 counts every position as inside.
		if(this.radius == 0) return true;
		if(this.loc.distance(playerLoc) <= this.radius) return true;
		return false;
	}
	public int getDistance(Location playerLoc) {
		// The cast truncates toward zero, e.g. 12.9 blocks gives 12.
		return (int) this.loc.distance(playerLoc);
	}
	public String getLabel() {
		return this.label;
	}
	public void save(File file) throws IOException{
		// Loading the existing file first keeps any other keys it holds, so only the Graveyard
		// keys are overwritten.
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("Graveyard.Name", this.name);
		config.set("Graveyard.Label", this.label);
		config.set("Graveyard.Radius", this.radius);
		config.set("Graveyard.Location.x", this.loc.getX());
		config.set("Graveyard.Location.y", this.loc.getY());
		config.set("Graveyard.Location.z", this.loc.getZ());
		config.set("Graveyard.World", this.world);
		config.save(file);
	}
	public void delete() {
		File file = new File("plugins/Graveyards" + File.separator + this.label+".yml");
		// Deletion is skipped unless the canonical path lies inside plugins/Graveyards; e.g. a
		// label of ../x resolves outside and the file is left alone.
		if(!isInFolder(new File("plugins/Graveyards"), file)) return;
		if(file.exists()) file.delete();
		return;
	}
	private static boolean isInFolder(File base, File file) {
		try {
			// The trailing separator stops a sibling folder such as plugins/GraveyardsOld from
			// passing the prefix test.
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	public String getWorldName()
	{
		return this.world;
	}
}
