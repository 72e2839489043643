/*
 * Handles the explosive command for player senders only; console senders get a refusal. With a
 * first argument of reload it rereads the config if the sender holds explosive.reload. Otherwise
 * it toggles the sender's UUID in the plugin's shared players set, which MainListener checks
 * before turning a block break into an explosion.
 */
package com.gmail.St3venAU.plugins.ExplosiveMining;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

class Commands implements CommandExecutor {
    private final Main main;
    public Commands(Main main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage("This command can not be used from console");
            return true;
        }
        String cmd = command.getName().toLowerCase();
        if(cmd.equals("explosive")) {
            // No argument, or any argument other than reload, falls through to the toggle below.
            if(args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                if(sender.hasPermission("explosive.reload")) {
                    main.loadConfig();
                    sender.sendMessage("[Explosive Mining] Config reloaded");
                } else {
                    sender.sendMessage("You don't have permission to reload this plugin");
                }
                return true;
            }
            UUID uuid = ((Player)sender).getUniqueId();
            if(main.players.contains(uuid)) {
                main.players.remove(uuid);
                sender.sendMessage(ChatColor.YELLOW + "Explosive Mining: " + ChatColor.RED + "Disabled");
            } else {
                main.players.add(uuid);
                sender.sendMessage(ChatColor.YELLOW + "Explosive Mining: " + ChatColor.GREEN + "Enabled");
            }
            return true;
        }
        // Returning false for any other command name makes Bukkit show that command's usage
        // message.
        return false;
    }
}
