package calbetix;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import calbetix.init.CalbeTixModBlocks;
import calbetix.init.CalbeTixModItems;
import calbetix.init.CalbeTixModSounds;
import calbetix.init.CalbeTixModTabs;

@Mod("sbw_more_drone_detector")
public class CalbeTixMod {
	/**
	 * The loader builds this class with the mod's event bus. Each register adds its entries when
	 * registration is fired for its registry.
	 */
	public CalbeTixMod(IEventBus modEventBus) {
		CalbeTixModSounds.REGISTRY.register(modEventBus);
		CalbeTixModBlocks.REGISTRY.register(modEventBus);
		CalbeTixModItems.REGISTRY.register(modEventBus);
		CalbeTixModTabs.REGISTRY.register(modEventBus);
	}
}
