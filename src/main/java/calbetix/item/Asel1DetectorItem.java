/*
 * Defines a rare, single-stack detector item that switches on and off when used. It stores its
 * state, a 150-block range and the name asel1 in the stack's custom data component. The enabled
 * flag drives the tooltip status line, the enchantment glint and, through DronesOverlay, whether
 * the HUD list shows. Turning the detector off also clears the detected drones and resets
 * last_detection_time in the player's persistent data.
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

public class Asel1DetectorItem extends Item {
	public Asel1DetectorItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
	}

	// Чтение NBT данных из компонента
	private static CompoundTag readTag(ItemStack stack) {
		// Returns a copy, so edits to the tag change nothing until writeTag stores it back.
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
		boolean isEnabled = tag.getBoolean("detector_enabled");

		list.add(Component.translatable("tooltip.sbw_more_drone_detector.asel1.name"));
		list.add(Component.translatable("tooltip.sbw_more_drone_detector.asel1.range"));
		list.add(Component.translatable(isEnabled ? "tooltip.sbw_more_drone_detector.detector.status_on" : "tooltip.sbw_more_drone_detector.detector.status_off"));
		list.add(Component.translatable("tooltip.sbw_more_drone_detector.detector.hint"));
	}

	@Override
	public net.minecraft.world.InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		// Only the server flips the flag; on the client the method just returns the result below.
		if (!world.isClientSide()) {
			CompoundTag tag = readTag(itemstack);
			boolean isEnabled = tag.getBoolean("detector_enabled");
			tag.putBoolean("detector_enabled", !isEnabled);
			// Range and name are rewritten on every toggle, so a stack with no data gets them on
			// first use.
			tag.putInt("detector_range", 150);  // радиус 150 блоков
			tag.putString("detector_name", "asel1");
			writeTag(itemstack, tag);

			// Passing null as the player sends the sound to every nearby player, including the
			// user.
			world.playSound(null, player.blockPosition(), CalbeTixModSounds.TAK.get(), SoundSource.PLAYERS, 1, 1);
			player.displayClientMessage(Component.translatable(!isEnabled ? "message.sbw_more_drone_detector.asel1.enabled" : "message.sbw_more_drone_detector.asel1.disabled"), true);

			// isEnabled holds the old state, so this block runs only when the detector is being
			// switched off.
			if (isEnabled) {
				player.getPersistentData().remove("detected_drones");
				player.getPersistentData().putLong("last_detection_time", 0);
			}
		}
		return net.minecraft.world.InteractionResultHolder.sidedSuccess(itemstack, world.isClientSide());
	}

	@Override
	public boolean isFoil(ItemStack itemstack) {
		return readTag(itemstack).getBoolean("detector_enabled");
	}
}
