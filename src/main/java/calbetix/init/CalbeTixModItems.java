package calbetix.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import calbetix.item.Asel1DetectorItem;
import calbetix.item.Bulat4DetectorItem;
import calbetix.item.ShadowDetectorItem;

public class CalbeTixModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("sbw_more_drone_detector");
	/**
	 * The HUD builds the title key from the stored detector name plus "_detector", so each
	 * detector's id is the name its item writes followed by "_detector".
	 */
	public static final DeferredItem<Item> SHADOW_DETECTOR = REGISTRY.register("shadow_detector", ShadowDetectorItem::new);
	public static final DeferredItem<Item> ASEL_1_DETECTOR = REGISTRY.register("asel1_detector", Asel1DetectorItem::new);
	public static final DeferredItem<Item> BULAT_4_DETECTOR = REGISTRY.register("bulat4_detector", Bulat4DetectorItem::new);
	// The curtain blocks' item forms, under the same ids as their blocks.
	public static final DeferredItem<Item> SHTORA = REGISTRY.register("shtora", () -> new BlockItem(CalbeTixModBlocks.SHTORA.get(), new Item.Properties()));
	public static final DeferredItem<Item> SHTORA_2 = REGISTRY.register("shtora_2", () -> new BlockItem(CalbeTixModBlocks.SHTORA_2.get(), new Item.Properties()));
}
