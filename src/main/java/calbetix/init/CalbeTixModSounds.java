/*
 * Registers two sound events in the sbw_more_drone_detector namespace, and each id matches its
 * registry name.
 */
package calbetix.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CalbeTixModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "sbw_more_drone_detector");
	/**
	 * A variable-range event scales its audible distance with the playback volume. TAK is the
	 * click the detector items play when toggled.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> BPDEC = REGISTRY.register("bpdec", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("sbw_more_drone_detector", "bpdec")));
	public static final DeferredHolder<SoundEvent, SoundEvent> TAK = REGISTRY.register("tak", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("sbw_more_drone_detector", "tak")));
}
