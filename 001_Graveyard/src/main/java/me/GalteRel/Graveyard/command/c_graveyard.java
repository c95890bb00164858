package me.GalteRel.Graveyard.command;

import java.util.ArrayList;
import java.util.HashMap;

import me.GalteRel.Graveyard.graveyard.Graveyard;
import me.GalteRel.Graveyard.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds the same list and map objects as Main, so every change made here is also seen by the
 * respawn handler and by the save on disable.
 */
public class c_graveyard implements CommandExecutor{

	private ArrayList<String> gy_string = new ArrayList<String>();
	private HashMap<String, Graveyard> gy_list = new HashMap<String, Graveyard>();
	public c_graveyard(Main main) {
		plugin = main;
		// These replace the empty initial collections with Main's own instances; a later setLists
		// with different objects would leave this class on the old ones.
		gy_string = plugin.getStringList();
		gy_list = plugin.getGraveyards();
	}
	Main plugin;
	public HashMap<String, Graveyard> getGraveyards(){
		return gy_list;
	}
	public ArrayList<String> getGraveyardsString(){
		return gy_string;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Nur wenn man ein Spieler ist:
			if (sender instanceof Player) {
				Player player = (Player) sender;

				//Wenn: /graveyard <argument>
				if(args.length == 1){

					//Wenn: /graveyard help
					if(args[0].equalsIgnoreCase("help")){
						//Wenn der Spieler Berechtigung hat:
						if(player.hasPermission("graveyard.help")){
							//Dann schicke die Befehle.
							player.sendMessage("§a/graveyard list§r  -  This command lists all graveyards with the distance to them.");
							player.sendMessage("§a/graveyard create <NAME>§r  -  Create a graveyard at your current location.");
							player.sendMessage("§a/graveyard delete <NAME>§r  -  Delete a graveyard.");
							return true;
						}
					}
					//graveyard list
					if(args[0].equalsIgnoreCase("list")){
						//Wenn der Spieler berechtigung hat/op ist.
						if (player.hasPermission("graveyard.list") || player.isOp()) {
							//wenn die liste leer ist:
							if(gy_string.isEmpty()){
								player.sendMessage("§cThere are no graveyards. Damn... you should create at least one.");
								return true;
							}
							//erstelle einen string mit allen gys
							String templist=null;
							// Every name in gy_string must be a key in gy_list, or get returns
							// null and the getName call fails.
							for(String name : gy_string){
								Graveyard gy = gy_list.get(name);
								if(templist == null){
									// Distances are measured from the player's current location,
									// e.g. "§aA§r§o[12]§r, §aB§r§o[40]§r" for two graveyards.
									templist = "§a"+gy.getName()+"§r§o["+gy.getDistance(player.getLocation())+"]§r";
								}else{
									templist = templist+", "+"§a"+gy.getName()+"§r§o["+gy.getDistance(player.getLocation())+"]§r";
								}
							}
							player.sendMessage("List of all graveyards with distance: ");
							player.sendMessage(templist);
							return true;
						}
						player.sendMessage("§cYou don't have the permission for this command.");
						return true;
					}
				// Any other single argument returns false, which makes Bukkit show the command's
				// usage text.
				return false;
				//graveyard <arg1> <arg2> 
				}else if(args.length == 2){
					//Wenn: graveyard create <name>
					if(args[0].equalsIgnoreCase("create")){
						//Wenn der spieler berechtigung hat oder op ist:
						if (player.hasPermission("graveyard.create") || player.isOp()) {
							//wenn der graveyard bereits existiert
							if(gy_string.contains(args[1])){
								player.sendMessage("§cThis graveyard does already exist.");
								return true;
							}
							//erstellt graveyard
							Graveyard gy = new Graveyard(player.getLocation(), 0, args[1], player.getWorld().getName());
							this.gy_string.add(gy.getLabel());
							this.gy_list.put(gy.getLabel(), gy);
							// Passes the same objects back, keeping Main's references in step with
							// these.
							plugin.setLists(gy_string, gy_list);
							player.sendMessage("§aGraveyard has been created.");
							return true;
						}
						//Nachrcihten wenn spieler keine rechte hat
						player.sendMessage("§cYou don't have the permission for this command.");
						return true;
					}
					//graveyard delete
					if(args[0].equalsIgnoreCase("delete")){
						//Wenn der Spieler berechtigung hat oder op ist
						if (player.hasPermission("graveyard.delete") || player.isOp()) {
							//wenn der graveyard existiert
							if(gy_string.contains(args[1])){
								// delete must run before the map entry is removed, because get
								// would return null afterwards.
								gy_list.get(args[1]).delete();
								gy_string.remove(args[1]);
								gy_list.remove(args[1]);
								this.plugin.setLists(gy_string, gy_list);
								player.sendMessage("§aGraveyard has been deleted.");
								return true;
							}
							
							//Nachricht wenn der gy nicht existiert
							player.sendMessage("§cThis graveyard does not exist.");
							return true;
						}
						//Nachrcihten wenn spieler keine rechte hat
						player.sendMessage("§cYou don't have the permission for this command.");
						return true;
					}
				}
			}else{
				// Non-player senders such as the console are refused.
				return false;
			}
		return false;
	}

}
