// Stand-in for the rarities of items.
package net.minecraft.world.item;

public enum Rarity {
	UNCOMMON, RARE, EPIC
}
