// Stand-in for a reference to a registry entry, which holds the object once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<? extends Registry<R>> registryKey;
	private final ResourceLocation id;

	protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
		this.registryKey = registryKey;
		this.id = id;
	}

	public ResourceLocation getId() {
		return id;
	}

	/**
	 * Gives null when nothing is registered, unlike NeoForge, which throws for an unbound holder.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
			if (registry.key().equals(registryKey))
				return (T) registry.get(id);
		}
		return null;
	}
}
