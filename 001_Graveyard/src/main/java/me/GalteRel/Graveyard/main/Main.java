package me.GalteRel.Graveyard.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.GalteRel.Graveyard.command.c_graveyard;
import me.GalteRel.Graveyard.graveyard.Graveyard;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	//Liste aller Graveyards
	private ArrayList<String> gy_string = new ArrayList<String>();
	private HashMap<String, Graveyard> gy_list = new HashMap<String, Graveyard>();

	//Todesorte der Spieler
	private HashMap<Player, Location> deathlist = new HashMap<Player, Location>();

	private File file;

	//Plugin enable
	public void onEnable(){
		//listener
		this.registerEvents();
		//commands
		this.registerCommands();

		//Lädt alle Graveyards aus dem Ordner Graveyards
		File[] files = new File("plugins/Graveyards/").listFiles();
		// listFiles returns null when the folder is missing; events and commands are already
		// registered, so the plugin runs with no graveyards.
		if(files == null){
			return;
		}
		for(File file : files){
			// Subfolders are skipped.
			if (file.isFile()){
				//fügt auf eine listen hinzu für gy
				Graveyard gy = new Graveyard(file);
				gy_list.put(gy.getLabel(), gy);
				gy_string.add(gy.getLabel());
			}
		}
	}

	//Plugin disable
	public void onDisable(){
		//für jeden graveyard wird der befehl an die klasse weitergegeben
		for(String label : gy_string){
			Graveyard gy = gy_list.get(label);

			//Datei für den Graveyard
			file = new File("plugins/Graveyards"+File.separator+gy.getLabel()+".yml");

			//speichert in den ordner ab
			try {
				gy.save(file);
			} catch (IOException e) {
				// A failed save is only printed, and the loop goes on with the next graveyard.
				e.printStackTrace();
			}
		}
	}

	//registriere Events
	public void registerEvents(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	//registriere Commands
	public void registerCommands(){
		c_graveyard cmd = new c_graveyard(this);
		// The command must be declared in plugin.yml, or getCommand returns null.
		getCommand("graveyard").setExecutor(cmd);
	}

	//Wnen player stirbt:
	@EventHandler
	public void onDeath(PlayerDeathEvent event){
		//Speichert den Ort des todes zwischen
		deathlist.put(event.getEntity().getPlayer(), event.getEntity().getLocation());
		System.out.println(event.getEntity().getLocation());
	}

	// Forgets the place of death when the player leaves.
	@EventHandler
	public void onLeave(PlayerQuitEvent event){
		deathlist.remove(event.getPlayer());
	}

	//Beim Respawn
	@EventHandler
	public void onSpawn(PlayerRespawnEvent event){
		//temp für niedrigste distanz
		int lowestdistance = -1;
		// Fallback used when no graveyard is in the player's world: respawn then goes to this
		// placeholder built from the player's location.
		Graveyard gy_lowestdistance = new Graveyard(event.getPlayer().getLocation(), 0, "tempgraveyard", event.getPlayer().getWorld().getName());

		//wenn es gar keine graveyards gibt:
		//return halt
		if(gy_string.isEmpty()){
			// Returning here leaves the respawn location as the server chose it.
			return;
		}

		//ansonsten wenn es graveyards gibt:
		for(String label : gy_string){

			//grabbe die daten für den ausgewählen graveyard
			Graveyard gy = gy_list.get(label);

			//nur graveyards in der welt des spielers
			if(event.getPlayer().getWorld().getName().equals(gy.getWorldName())){

				//wenn es der erste mal is
				if(lowestdistance == -1){
					// -1 marks that no graveyard has been found yet; distances are measured from
					// the death location stored in onDeath.
					lowestdistance = gy.getDistance(deathlist.get(event.getPlayer()));
					gy_lowestdistance = gy;
				}else
					//wenn die distance geringer ist als, sagen wir, vorheriges:
					if(lowestdistance >= gy.getDistance(deathlist.get(event.getPlayer()))){
						//dann lowestdistance bestimmen
						lowestdistance = gy.getDistance(deathlist.get(event.getPlayer()));
						//und eine graveyard obj. um auf den grabeyard in der list zurückzugreifen
						gy_lowestdistance = gy;
					}
			}
		}
		//setze den geringsten respawnlocation
		event.setRespawnLocation(gy_lowestdistance.getLocation());
	}

	//setzt die Listen
	public void setLists(ArrayList<String> string, HashMap<String, Graveyard> list){
		gy_string = string;
		gy_list = list;
	}

	//gibt liste
	public ArrayList<String> getStringList(){
		return gy_string;
	}
	public HashMap<String, Graveyard> getGraveyards(){
		return gy_list;
	}
}
