/*
 * Builds a single creative tab whose icon and contents come from the mod's item and block
 * registers.
 */
package calbetix.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// Creative Mode Tab для отображения предметов в креативе
public class CalbeTixModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "sbw_more_drone_detector");

	/**
	 * The builder and the displayItems lambda run lazily, so the .get() calls on the other
	 * registers happen only after those entries are bound; calling them at class load would fail.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DETECTOR = REGISTRY.register("detector",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.sbw_more_drone_detector.detector"))
					.icon(() -> new ItemStack(CalbeTixModItems.ASEL_1_DETECTOR.get()))
					.displayItems((parameters, tabData) -> {
						// Entries appear in this order: the three detectors, then the block items
						// of both blocks.
						tabData.accept(CalbeTixModItems.SHADOW_DETECTOR.get());
						tabData.accept(CalbeTixModItems.ASEL_1_DETECTOR.get());
						tabData.accept(CalbeTixModItems.BULAT_4_DETECTOR.get());
						tabData.accept(CalbeTixModBlocks.SHTORA.get().asItem());
						tabData.accept(CalbeTixModBlocks.SHTORA_2.get().asItem());
					}).build());
}
