/*
 * Handles the explosive command for players only. An argument of reload, with the explosive.reload
 * permission, rereads the config through Main. Any other use toggles the sender's UUID in Main's
 * shared players set, which the block-break listener checks before mining explosively.
 */
package com.gmail.St3venAU.plugins.ExplosiveMining;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {


	private final Main main;

	public Commands(Main main) {
		this.main = main;
	}


	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can not be used from console");
			return true;
		}

		final String cmd = command.getName().toLowerCase();

		if (cmd.equals("explosive")) {
			if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("explosive.reload")) {
					main.loadConfig();
					sender.sendMessage("[Explosive Mining] Config reloaded");
				} else {
					sender.sendMessage("You don't have permission to reload this plugin");
				}
				return true;
			}
			final UUID uuid = ((Player) sender).getUniqueId();
			if (main.players.contains(uuid)) {
				main.players.remove(uuid);
				sender.sendMessage(ChatColor.YELLOW + "Explosive Mining: " + ChatColor.RED + "Disabled");
			} else {
				main.players.add(uuid);
				sender.sendMessage(ChatColor.YELLOW + "Explosive Mining: " + ChatColor.GREEN + "Enabled");
			}
			return true;
		}
		// Returning false makes Bukkit show the command's usage message for any other command
		// routed to this executor.
		return false;
	}
}
