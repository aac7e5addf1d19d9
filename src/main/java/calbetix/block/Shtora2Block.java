package calbetix.block;

import net.minecraft.world.level.block.Block;

/**
 * The second anti-drone curtain, which traps drones the same way as ShtoraBlock.
 */
public class Shtora2Block extends Block {
	public Shtora2Block() {
		super(Block.Properties.of());
	}
}
