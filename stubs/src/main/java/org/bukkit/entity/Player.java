// Stand-in for Bukkit's Player, not the real API: a sender that types commands starting with '/'.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{
}
