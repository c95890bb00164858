/*
 * Plugin entry point that loads graveyards from plugins/Graveyards on enable, saves them back on
 * disable, and sends dead players to the nearest graveyard in their world. A death records the
 * player's location and schedules a forced respawn. The respawn handler then picks the graveyard
 * closest to that recorded spot, lowers the point onto solid ground, and puts the player in
 * spectator mode. Ten ticks later the player joins the invulnerable list, and their next move, a
 * quit or a plugin disable returns them to survival. The graveyard list and map are shared with
 * the command executor, which edits them in place.
 */
package me.GalteRel.Graveyard.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.GalteRel.Graveyard.command.c_graveyard;
import me.GalteRel.Graveyard.graveyard.Graveyard;

import net.minecraft.server.v1_10_R1.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Labels in load or creation order. The respawn search walks this list, not the map.
	 */
	private ArrayList<String> gy_string = new ArrayList<String>();
	private HashMap<String, Graveyard> gy_list = new HashMap<String, Graveyard>();
	/**
	 * Holds each player's last death location, filled on death and cleared on quit; onSpawn
	 * measures distances from it.
	 */
	private HashMap<Player, Location> deathlist = new HashMap<Player, Location>();
	
	/**
	 * Reused by onDisable as each graveyard's target file.
	 */
	private File file;
	/**
	 * Players stay in spectator mode after respawn until they move or quit, or the plugin is disabled.
	 */
	private ArrayList<Player> invulnerable = new ArrayList<Player>();
	public Plugin plugin = this;
	
	@Override
	public void onEnable()
	{
		registerEvents();
		registerCommands();
		// listFiles returns null when the folder is missing, and the enhanced for loop turns that
		// null into the NullPointerException caught below.
		File[] files = new File("plugins/Graveyards/").listFiles();
		try{
		for(File file:files) {
			
			// Subfolders are ignored. Each regular file is parsed as one graveyard and keyed by
			// the label stored inside it, not by its file name.
			if(file.isFile()) {
				Graveyard gy = new Graveyard(file);
				this.gy_list.put(gy.getLabel(), gy);
				this.gy_string.add(gy.getLabel());	
				}
    	}
		}
		catch(NullPointerException e){
			System.out.println("[Graveyard Respawnsystem] No gravyards found. Create some or if you have craeted them before report this bug.");
		}
	}
    public void onDisable()
    {
    	for(String graveyardName: this.gy_string)
    	{
    		Graveyard gy = this.gy_list.get(graveyardName);
    		file = new File("plugins/Graveyards" + File.separator + gy.getLabel()+".yml");
    		// Uses the same containment check as Graveyard.delete, so a label that resolves
    		// outside the folder is not written.
    		if(!isInFolder(new File("plugins/Graveyards"), this.file)) continue;
        	try {
				gy.save(this.file);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	// Iterates a copy because entries are removed from the live list inside the loop.
    	for(Player player: new ArrayList<Player>(this.invulnerable)){
    		if(this.invulnerable.contains(player)) 
    			{
    			player.removePotionEffect(PotionEffectType.INVISIBILITY);
    			player.setGameMode(GameMode.SURVIVAL);
    			this.invulnerable.remove(player);
    			}
    	}
    }
	private static boolean isInFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	public void registerEvents(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
			
	}
	public void registerCommands(){
		// The executor gets this plugin so it can share the graveyard collections.
		c_graveyard cmd = new c_graveyard(this);
		getCommand("graveyard").setExecutor(cmd);
	}
	
    @EventHandler
	public void onLeave(PlayerQuitEvent event)
	{
    	this.deathlist.remove(event.getPlayer());
    	if(this.invulnerable.contains(event.getPlayer()))
    		{
    		this.invulnerable.remove(event.getPlayer());
    		event.getPlayer().setGameMode(GameMode.SURVIVAL);
    		}
	}
    @EventHandler
	public void onMove(PlayerMoveEvent event)
	{
    	if(this.invulnerable.contains(event.getPlayer()))
    		{
    		this.invulnerable.remove(event.getPlayer());
    		event.getPlayer().setGameMode(GameMode.SURVIVAL);
    		}
	}
    @EventHandler
    public void onDeath(PlayerDeathEvent event){

    	// Keyed by the Player object, overwritten on each death and read in onSpawn.
    	deathlist.put(event.getEntity().getPlayer(), event.getEntity().getLocation());
    	System.out.println(event.getEntity().getLocation());
    	
		// Force an automatic respawn shortly after death
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
		  public void run() {
		      ((CraftPlayer) event.getEntity().getPlayer()).getHandle().playerConnection.a(new PacketPlayInClientCommand(PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN));
		  }
		}, 10L);

    }
    @EventHandler
    public void onSpawn(PlayerRespawnEvent event)
    {

    	boolean isAir = false;
    	// A value of -1 means no graveyard in the player's world has been measured yet.
    	int lowestdistance = -1;
    	// Fallback for when no graveyard shares the player's world: a placeholder at the player's
    	// current location named tempgraveyard, which is never added to the lists.
    	Graveyard gy_lowestdistance = new Graveyard(event.getPlayer().getLocation(), 0, "tempgraveyard", event.getPlayer().getWorld().getName());
    	
    	// With no graveyards, the default respawn location is left unchanged and spectator mode is
    	// not applied.
    	if(this.gy_string.isEmpty()) return;
    	
		for(String graveyardName: this.gy_string)
		{
			Graveyard gy = this.gy_list.get(graveyardName);
			// Only graveyards in the respawning player's world are considered.
			if(event.getPlayer().getWorld().getName().equals(gy.getWorldName()) )
				{
				if(lowestdistance == -1)
				{
				lowestdistance = gy.getDistance(deathlist.get(event.getPlayer()));
				gy_lowestdistance = gy;
				continue;
				}
				// Because of >=, the later graveyard in the list wins a tie; e.g. two graveyards
				// both at distance 30 pick the second.
				if(lowestdistance >= gy.getDistance(deathlist.get(event.getPlayer())))
					{
					lowestdistance = gy.getDistance(deathlist.get(event.getPlayer()));
					gy_lowestdistance = gy;
					}
				}
		}

		// This steps down one block at a time and respawns on top of the first non-air block, or
		// at y=1 above the void. For example, air at y=70 and 69 with stone at 68 gives y=69.
		if(gy_lowestdistance.getLocation().getBlock().getType() == Material.AIR){
			// Cloned so the search does not shift the stored graveyard location.
			Location newloc = gy_lowestdistance.getLocation().clone();
			isAir = true;
			while(isAir && newloc.getY() > 0)
			{
				newloc.setY(newloc.getY()-1);
				if(!(newloc.getBlock().getType() == Material.AIR)) isAir = false;	
			}
			newloc.setY(newloc.getY()+1);
			
			event.setRespawnLocation(newloc);
		}else event.setRespawnLocation(gy_lowestdistance.getLocation());

		// Moves made during these 10 ticks do not end spectator mode, because the player is not
		// yet in the list.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
		  public void run() {
		      invulnerable.add(event.getPlayer());
		  }
		}, 10L);
		
		// Spectator mode is set now and reverted to survival by onMove, onLeave or onDisable.
		event.getPlayer().setGameMode(GameMode.SPECTATOR);
		
		// Shows the display name, which setname may have changed from the label; with the
		// placeholder it shows tempgraveyard.
		event.getPlayer().sendMessage("Revived at: §o§a"+gy_lowestdistance.getName());
    }
    /**
     * Replaces the references. The command passes back the same objects it got from the getters.
     */
    public void setLists(ArrayList<String> string , HashMap<String, Graveyard> list)
    {
    	this.gy_string = string;
    	this.gy_list = list;
    }
    /**
     * Returns the live list, not a copy, so a caller that edits it changes this plugin's state.
     */
    public ArrayList<String> getStringList()
    {
    	return this.gy_string;
    }
    public HashMap<String, Graveyard> getGraveyards()
    {
    	return this.gy_list;
    }
}
