package calbetix.block;

import net.minecraft.world.level.block.Block;

/**
 * An anti-drone curtain. The block itself is plain; AntiDroneCurtainProcedure traps the listed
 * drones that touch it.
 */
public class ShtoraBlock extends Block {
	public ShtoraBlock() {
		super(Block.Properties.of());
	}
}
