/*
 * Defines the uncommon, single-stack detector with a 100-block range that the player switches on
 * and off by using it. Its state lives in the stack's custom data: detector_enabled, plus
 * detector_range and detector_name (shadow), which are refreshed on every server-side toggle. The
 * tooltip status, the glint and the HUD list in DronesOverlay all follow detector_enabled, and
 * switching off clears detected_drones from the player's persistent data.
 */
package calbetix.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import calbetix.init.CalbeTixModSounds;

public class ShadowDetectorItem extends Item {
	public ShadowDetectorItem() {
		// stacksTo(1) keeps each detector in its own stack, so every stack carries its own enabled
		// flag.
		super(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
	}

	// Чтение NBT данных из компонента
	private static CompoundTag readTag(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	// Запись NBT данных в компонент
	private static void writeTag(ItemStack stack, CompoundTag tag) {
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}

	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);

		CompoundTag tag = readTag(itemstack);
		// A stack that was never used has no custom data and shows the off status.
		boolean isEnabled = tag.getBoolean("detector_enabled");

		list.add(Component.translatable("tooltip.sbw_more_drone_detector.shadow.name"));
		list.add(Component.translatable("tooltip.sbw_more_drone_detector.shadow.range"));
		list.add(Component.translatable(isEnabled ? "tooltip.sbw_more_drone_detector.detector.status_on" : "tooltip.sbw_more_drone_detector.detector.status_off"));
		list.add(Component.translatable("tooltip.sbw_more_drone_detector.detector.hint"));
	}

	@Override
	public net.minecraft.world.InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		if (!world.isClientSide()) {
			CompoundTag tag = readTag(itemstack);
			boolean isEnabled = tag.getBoolean("detector_enabled");
			tag.putBoolean("detector_enabled", !isEnabled);
			// For example, on a fresh stack the flag reads false and becomes true, and the range
			// 100 and the name shadow are written along with it.
			tag.putInt("detector_range", 100);
			tag.putString("detector_name", "shadow");
			writeTag(itemstack, tag);

			world.playSound(null, player.blockPosition(), CalbeTixModSounds.TAK.get(), SoundSource.PLAYERS, 1, 1);
			player.displayClientMessage(Component.translatable(!isEnabled ? "message.sbw_more_drone_detector.shadow.enabled" : "message.sbw_more_drone_detector.shadow.disabled"), true);

			if (isEnabled) {
				player.getPersistentData().remove("detected_drones");
				// Both keys are reset together, so the next enable starts with no drone list and a
				// detection time of zero.
				player.getPersistentData().putLong("last_detection_time", 0);
			}
		}
		return net.minecraft.world.InteractionResultHolder.sidedSuccess(itemstack, world.isClientSide());
	}

	@Override
	public boolean isFoil(ItemStack itemstack) {
		// Returns the enabled flag, so the glint shows exactly while the detector is on.
		return readTag(itemstack).getBoolean("detector_enabled");
	}
}
