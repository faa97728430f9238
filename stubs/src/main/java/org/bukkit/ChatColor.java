// Stand-in for Bukkit's ChatColor, not the real API: only the translation of alternate colour codes.
package org.bukkit;

public final class ChatColor
{
	/**
	 * Turns each altColorChar that comes before a colour or format code into Minecraft's colour character.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++)
			if (chars[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(chars[i + 1])) >= 0)
			{
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		return new String(chars);
	}
}
