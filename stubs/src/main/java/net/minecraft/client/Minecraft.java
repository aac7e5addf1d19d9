// Stand-in for the game client: it holds the local player and the font.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	@Nullable
	public LocalPlayer player;
	public final Font font = new Font();

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
