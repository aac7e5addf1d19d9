// Stand-in for the game's own sounds.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent WOOL_BREAK = new SoundEvent(ResourceLocation.parse("block.wool.break"));
	public static final SoundEvent CHAIN_PLACE = new SoundEvent(ResourceLocation.parse("block.chain.place"));
}
