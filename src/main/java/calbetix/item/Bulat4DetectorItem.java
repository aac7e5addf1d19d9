/*
 * Defines the epic, single-stack detector with a 200-block range. Each server-side use flips
 * detector_enabled in the stack's custom data and rewrites detector_range and detector_name, which
 * is set to bulat4. The same flag selects the tooltip status line, turns on the foil glint and
 * lets DronesOverlay draw its list. When the flag goes from true to false, the player's
 * detected_drones entry is removed and last_detection_time is set to 0.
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

public class Bulat4DetectorItem extends Item {
	public Bulat4DetectorItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}

	// Чтение NBT данных из компонента
	private static CompoundTag readTag(ItemStack stack) {
		// copyTag gives a tag detached from the stack. A missing component yields an empty tag,
		// whose getBoolean reads false.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	// Запись NBT данных в компонент
	private static void writeTag(ItemStack stack, CompoundTag tag) {
		// Replaces the whole custom data component, so any key not in the given tag is dropped.
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}

	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);

		CompoundTag tag = readTag(itemstack);
		boolean isEnabled = tag.getBoolean("detector_enabled");

		list.add(Component.translatable("tooltip.sbw_more_drone_detector.bulat4.name"));
		list.add(Component.translatable("tooltip.sbw_more_drone_detector.bulat4.range"));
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
			tag.putInt("detector_range", 200);  // радиус 200 блоков
			tag.putString("detector_name", "bulat4");
			writeTag(itemstack, tag);

			world.playSound(null, player.blockPosition(), CalbeTixModSounds.TAK.get(), SoundSource.PLAYERS, 1, 1);
			// The message key follows the new state, so !isEnabled being true means the detector
			// was just enabled; the true argument shows the message above the hotbar.
			player.displayClientMessage(Component.translatable(!isEnabled ? "message.sbw_more_drone_detector.bulat4.enabled" : "message.sbw_more_drone_detector.bulat4.disabled"), true);

			if (isEnabled) {
				player.getPersistentData().remove("detected_drones");
				player.getPersistentData().putLong("last_detection_time", 0);
			}
		}
		// sidedSuccess reports success on both sides, with the arm swing only on the client.
		return net.minecraft.world.InteractionResultHolder.sidedSuccess(itemstack, world.isClientSide());
	}

	@Override
	public boolean isFoil(ItemStack itemstack) {
		return readTag(itemstack).getBoolean("detector_enabled");
	}
}
