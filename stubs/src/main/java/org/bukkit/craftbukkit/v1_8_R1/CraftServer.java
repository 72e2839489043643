// Stand-in for the CraftBukkit server: loads plug-ins from plugins/, reads console lines, fires events. Also its console.
package org.bukkit.craftbukkit.v1_8_R1;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, CommandSender {
	private final File folder;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>();
	public final CraftWorld world = new CraftWorld(this);

	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) for (File jar : jars) server.load(jar);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && server.run(line); ) ;
		server.stop();
	}

	/** Loads a plug-in jar, or a folder of its classes, and enables it. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.name = (String) yml.get("name");
		plugin.loader = loader;
		plugin.dataFolder = new File(folder, "plugins/" + plugin.name);
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		if (commands != null) for (Object name : commands.keySet()) plugin.commands.put((String) name, new Command((String) name));
		plugins.add(plugin);
		plugin.onEnable();
		out.println("Enabled " + plugin.name);
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) plugin.onDisable();
		out.println("Stopped");
	}

	/** Answers one console line, then ticks the world; false for stop. */
	public boolean run(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			CraftPlayer p = Arrays.asList("op", "hold", "give", "break", "inv", "as").contains(a[0]) ? player(a[1]) : null;
			Block b;
			switch (a[0]) {
			case "stop":
				return false;
			case "join":
				world.players.add(new CraftPlayer(world, a[1]));
				out.println(a[1] + " joined");
				break;
			case "op":
				p.op = true;
				out.println(a[1] + " is an operator");
				break;
			case "hold":
				ItemStack item = new ItemStack(Material.valueOf(a[2]), 1);
				for (int i = 3; i + 1 < a.length; i += 2) item.enchantments.put(Enchantment.valueOf(a[i]), Integer.parseInt(a[i + 1]));
				p.hand = item;
				out.println(a[1] + " holds " + item + " " + item.enchantments);
				break;
			case "give":
				out.println("Not given: " + p.getInventory().addItem(new ItemStack(Material.valueOf(a[2]), Integer.parseInt(a[3]))).values());
				break;
			case "set":
				String[] m = a[4].split(":");
				b = block(a, 1);
				b.setType(Material.valueOf(m[0]));
				b.setData(m.length > 1 ? Byte.parseByte(m[1]) : 0);
				out.println(b.getType() + ":" + b.getData());
				break;
			case "block":
				b = block(a, 1);
				out.println(b.getType() + ":" + b.getData());
				break;
			case "break":
				b = block(a, 2);
				if (b.getType() == Material.REDSTONE_ORE) b.setType(Material.GLOWING_REDSTONE_ORE); // the hit lights it
				Collection<ItemStack> drops = b.getDrops();
				BlockBreakEvent event = new BlockBreakEvent(b, p);
				callEvent(event);
				if (!event.isCancelled()) {
					for (ItemStack drop : drops) world.dropItem(b.getLocation(), drop);
					b.setType(Material.AIR);
					b.setData((byte) 0);
				}
				out.println(event.isCancelled() ? "Break cancelled" : "Broken");
				break;
			case "inv":
				out.println("health " + p.health);
				for (ItemStack stack : p.getInventory().slots) if (stack != null) out.println(stack);
				break;
			case "items":
				world.items.forEach(out::println);
				if (world.items.isEmpty()) out.println("No items on the ground");
				break;
			case "as":
				command(p, a[2], Arrays.copyOfRange(a, 3, a.length));
				break;
			default:
				command(this, a[0], Arrays.copyOfRange(a, 1, a.length));
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e.getMessage());
		}
		world.tick();
		return true;
	}

	private CraftPlayer player(String name) {
		for (CraftPlayer p : world.players) if (p.name.equals(name)) return p;
		throw new IllegalArgumentException("Unknown player " + name);
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(label);
			if (command != null && command.executor != null) {
				command.executor.onCommand(sender, command, label, args);
				return;
			}
		}
		out.println("Unknown command: " + label);
	}

	public PluginManager getPluginManager() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are scanned, so a private @EventHandler is never registered, unlike
		// Bukkit, which also registers declared methods.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(new Object[]{listener, m});
		}
		handlers.sort(Comparator.comparing((Object[] h) -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
	}

	/** Calls each handler that takes this event, in priority order. */
	public void callEvent(Object event) {
		// Cancelled events still reach every handler, even ones marked ignoreCancelled, which
		// Bukkit skips.
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (!m.getParameterTypes()[0].isInstance(event)) continue;
			try {
				m.invoke(h[0], event);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
	}

	public void print(String message) { out.println(message.replaceAll("\u00a7.", "")); }

	public void sendMessage(String message) { print(message); }

	public boolean hasPermission(String permission) { return true; }
}
