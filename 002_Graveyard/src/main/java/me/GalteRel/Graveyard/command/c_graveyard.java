/*
 * Handles the /graveyard command for players, with help, list, create, delete and setname
 * subcommands chosen first by argument count and then by the first argument. The constructor takes
 * the name list and the label-to-graveyard map from Main, so this command edits the same
 * collections Main reads on respawn and saves on disable. New graveyards and new names reach disk
 * only through Main's save pass, while delete removes the file at once. Console senders and
 * unmatched argument shapes return false, which lets Bukkit print the command's usage.
 */
package me.GalteRel.Graveyard.command;

import java.util.ArrayList;
import java.util.HashMap;

import me.GalteRel.Graveyard.graveyard.Graveyard;
import me.GalteRel.Graveyard.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class c_graveyard implements CommandExecutor{

	/**
	 * Labels in insertion order. List output follows this order, and each entry must also be a key
	 * of gy_list because the list branch looks every label up there.
	 */
	private ArrayList<String> gy_string = new ArrayList<String>();
	/**
	 * Maps each label to its graveyard, with keys matching the entries of gy_string.
	 */
	private HashMap<String, Graveyard> gy_list = new HashMap<String, Graveyard>();

	Main plugin;
	
	/**
	 * Both fields are replaced by Main's own collections, so the empty initial ones are discarded
	 * and every change made here is visible to Main.
	 */
	public c_graveyard(Main main) {
		this.plugin = main;
		this.gy_string = main.getStringList();
		this.gy_list = main.getGraveyards();
	}
	public HashMap<String, Graveyard> getGraveyards() {
		return this.gy_list;
	}
	public ArrayList<String> getGraveyardsString() {
		return this.gy_string;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		if(!(sender instanceof Player)) return false;
		Player player = (Player) sender;
		if(args.length == 1){
			// Without graveyard.help this check fails, and since no other one-argument branch
			// matches help, the method falls through to return false.
			if(args[0].equalsIgnoreCase("help") && player.hasPermission("graveyard.help")){
				player.sendMessage("§a/graveyard list§r  -  This command lists all graveyards with the distance to them.");
				player.sendMessage("§a/graveyard create <NAME>§r  -  Create a graveyard at your current location.");
				player.sendMessage("§a/graveyard delete <NAME>§r  -  Delete a graveyard.");
				player.sendMessage("§a/graveyard setname <NAME>§r  -  Sets the name for a graveyard.");
				return true;
			}	
			if(args[0].equalsIgnoreCase("list")){
				if(player.hasPermission("graveyard.list")){
					if(this.gy_string.isEmpty())
						{
						player.sendMessage("§cThere are no graveyards. Damn... you should create at least one.");
						return true;
						}
					// Null marks that nothing has been added yet, so the first graveyard is
					// written without a leading comma; e.g. A at 12 blocks and B at 40 gives
					// A[12], B[40] with color codes.
					String templist = null;
					for(String graveyardName: this.gy_string)
					{
						Graveyard gy = this.gy_list.get(graveyardName);
						if(templist == null){
						templist = "§a"+gy.getLabel()+"§r§o["+gy.getDistance(player.getLocation())+"]§r";
						continue;
						}
						templist += ", §a"+gy.getLabel()+"§r§o["+gy.getDistance(player.getLocation())+"]§r";
						
					}
					player.sendMessage("List of all graveyards with distance: ");
					player.sendMessage(templist);
					return true;
				}
				else{
					player.sendMessage("§cYou don't have the permission for this command.");
					return true;
				}
			}
		}
		else if(args.length == 2){
			
			if(args[0].equalsIgnoreCase("create")){
				if(player.hasPermission("graveyard.create")){
					// The lookup is case-sensitive, so Church and church can exist as separate
					// labels.
					if(this.gy_string.contains(args[1]))
					{
						player.sendMessage("§cThis graveyard does already exist.");
						return true;
					}
		      		// A radius of 0 makes the graveyard accept any position, and the label also
		      		// becomes the initial display name.
		      		Graveyard gy = new Graveyard(player.getLocation(), 0, args[1], player.getWorld().getName());
					this.gy_string.add(gy.getLabel());
					this.gy_list.put(gy.getLabel(), gy);
		      		// Passes back the same collection objects Main already holds, which keeps both
		      		// references in step.
		      		this.plugin.setLists(this.gy_string, this.gy_list);
					player.sendMessage("§aGraveyard has been created.");
					return true;
				}
				else{
					player.sendMessage("§cYou don't have the permission for this command.");
					return true;
				}
			}
			else if(args[0].equalsIgnoreCase("delete")){
				if(player.hasPermission("graveyard.delete")){
					if(this.gy_string.contains(args[1]))
					{
						// The file is removed first using the stored label, and then the list and
						// map entries are removed together so the list never names a missing map
						// key.
						this.gy_list.get(args[1]).delete();
						this.gy_string.remove(args[1]);
						this.gy_list.remove(args[1]);
			      		this.plugin.setLists(this.gy_string, this.gy_list);
						player.sendMessage("§aGraveyard has been deleted.");
						return true;
					}
					else{
						player.sendMessage("§cThis graveyard does not exist.");
						return true;
					}
				}
				else{
					player.sendMessage("§cYou don't have the permission for this command.");
					return true;
				}
			}
		}
		else if(args.length == 3){
			if(args[0].equalsIgnoreCase("setname")){
				if(player.hasPermission("graveyard.setname")){
						if(this.gy_string.contains(args[1]))
						{
							// The limit is checked on the raw argument. Underscores are then
							// turned into spaces, so Old_Church is stored as Old Church, because
							// command arguments are split on spaces.
							if(args[2].length() > 32)
								{
								player.sendMessage("§cThe gravyards name is restricted to a length of 32.");
								return true;
								}
							this.gy_list.get(args[1]).setName(args[2].replaceAll("_", " "));
							player.sendMessage("§aName has been set to: "+args[2].replaceAll("_", " "));
							return true;
						}
						else{
							player.sendMessage("§cThis graveyard does not exist.");
							return true;
						}
				}
				player.sendMessage("§cYou don't have the permission for this command.");
				return true;
			}
		}
		
		return false;
	}
}
