// Stand-in for the tooltip flag: the stand-in game shows the normal tooltip alone.
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag NORMAL = new TooltipFlag() {
	};
}
