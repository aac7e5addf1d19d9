// Stand-in for a mob's navigation: the stand-in game finds no paths, so there is none to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
	public void stop() {
	}
}
