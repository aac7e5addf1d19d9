// Stand-in for a block: its default state and its item form.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private final BlockState defaultBlockState = new BlockState(this);

	public Block(Properties properties) {
	}

	public BlockState defaultBlockState() {
		return defaultBlockState;
	}

	public Item asItem() {
		return Item.BY_BLOCK.get(this);
	}

	// The stand-in game has no physics or light, so the properties hold nothing.
	public static class Properties {
		public static Properties of() {
			return new Properties();
		}
	}
}
