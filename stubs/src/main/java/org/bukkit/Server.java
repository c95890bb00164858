// Stand-in of the server (the host of the plug-ins; no registry serves it), written for this project:
// in the folder it is started in, it loads the worlds and plugins/*.jar, then plays the actions
// typed on standard input, one a line, until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_10_R1.PacketPlayInClientCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface implemented by the server software, this is a class
 * that plays the game from text lines in three fixed worlds.
 */
public class Server {
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = message -> System.out.println("[CONSOLE] " + message);

	private Server() {
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
		worlds.put("world_the_end", new World("world_the_end"));
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		List<ClassLoader> loaders = new ArrayList<ClassLoader>();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			loaders.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
		}
		run(new InputStreamReader(System.in, "UTF-8"), loaders.toArray(new ClassLoader[0]));
	}

	/**
	 * Starts a server with the plug-in that each class loader's plugin.yml names, plays the lines,
	 * then disables the plug-ins.
	 */
	public static void run(Reader input, ClassLoader... loaders) throws Exception {
		Server server = new Server();
		for (ClassLoader loader : loaders) {
			server.load(loader);
		}
		BufferedReader lines = new BufferedReader(input);
		for (String line; (line = lines.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty() && !server.play(line.trim().split(" +"))) {
					System.out.println("Unknown action: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("Cannot play: " + line);
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	private void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : commands.entrySet()) {
			plugin.commands.put(command.getKey(), new Command(command.getValue().get("usage")));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	private boolean play(String[] action) {
		CraftPlayer player = players.get(action.length > 1 ? action[1] : "");
		switch (action[0]) {
		case "join":
			player = new CraftPlayer(action[1], location(getWorld(action[2]), action, 3),
					action.length > 6 && action[6].equals("op"), Arrays.asList(action).subList(Math.min(6, action.length), action.length));
			players.put(action[1], player);
			return true;
		case "move":
			// The event fires before the location changes and carries no from or to location,
			// unlike Bukkit's PlayerMoveEvent.
			pluginManager.callEvent(new PlayerMoveEvent(player));
			player.location = location(player.getWorld(), action, 2);
			return true;
		case "kill":
			player.dead = true;
			pluginManager.callEvent(new PlayerDeathEvent(player));
			return true;
		case "respawn":
			player.getHandle().playerConnection.a(new PacketPlayInClientCommand(PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN));
			return true;
		case "wait":
			scheduler.run(Long.parseLong(action[1]));
			return true;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(action[1]);
			return true;
		}
		int at = action[0].startsWith("/") ? 0 : 1;
		CommandSender sender = at == 0 ? console : players.get(action[0]);
		if (sender == null || action.length <= at || !action[at].startsWith("/")) {
			return false;
		}
		String label = action[at].substring(1);
		for (JavaPlugin plugin : plugins) {
			if (plugin.getCommand(label) != null) {
				plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(action, at + 1, action.length));
				return true;
			}
		}
		return false;
	}

	private static Location location(World world, String[] action, int at) {
		if (world == null) {
			throw new IllegalArgumentException("no such world");
		}
		return new Location(world, Double.parseDouble(action[at]), Double.parseDouble(action[at + 1]), Double.parseDouble(action[at + 2]));
	}

	/**
	 * A client's respawn request: a dead player comes back at the spawn of "world", or where the
	 * plug-ins move that place to.
	 */
	public void respawn(CraftPlayer player) {
		if (!player.dead) {
			return;
		}
		// The default is always 0 64 0 in world, unlike a real server, which uses the bed or world
		// spawn.
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(getWorld("world"), 0, 64, 0));
		pluginManager.callEvent(event);
		player.dead = false;
		Location place = event.getRespawnLocation();
		player.location = place;
		System.out.println(player.getName() + " respawned at " + place.getWorld() + " " + place.getX() + " " + place.getY() + " " + place.getZ());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
