/*
 * Declares two blocks, shtora and shtora_2, in a deferred block register for the
 * sbw_more_drone_detector namespace; their holders resolve only after REGISTRY is attached to the
 * mod event bus.
 */
package calbetix.init;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import calbetix.block.Shtora2Block;
import calbetix.block.ShtoraBlock;

public class CalbeTixModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("sbw_more_drone_detector");
	public static final DeferredBlock<Block> SHTORA = REGISTRY.register("shtora", ShtoraBlock::new);
	public static final DeferredBlock<Block> SHTORA_2 = REGISTRY.register("shtora_2", Shtora2Block::new);
}
