/*
 * Draws a translucent panel in the bottom-right corner of the HUD that lists detected drones, on
 * the client, before each GUI render. It draws only when some inventory stack has custom data with
 * detector_enabled set to true, which is the flag the detector items toggle on use. The drone
 * count, each drone's entry and the detector's name key are read from the player's persistent data
 * under detected_drones and detector_name_key, and this class never writes them. Two helpers
 * choose a plural word key for the count and a colour code for each distance.
 */
package calbetix.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

// Overlay для отображения обнаруженных дронов на HUD
@EventBusSubscriber(modid = "sbw_more_drone_detector", value = Dist.CLIENT)
public class DronesOverlay {
	@SubscribeEvent
	public static void eventHandler(RenderGuiEvent.Pre event) {
		int w = event.getGuiGraphics().guiWidth();
		int h = event.getGuiGraphics().guiHeight();
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null)
			return;

		boolean hasActiveDetector = false;

		// Проверяем наличие включенного детектора в инвентаре
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack itemstack = player.getInventory().getItem(i);
			// Any item type counts here, not only the detector classes, and the loop stops at the
			// first enabled stack it finds.
			if (!itemstack.isEmpty() && itemstack.has(DataComponents.CUSTOM_DATA)) {
				CompoundTag tag = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
				if (tag.getBoolean("detector_enabled")) {
					hasActiveDetector = true;
					break;
				}
			}
		}

		if (!hasActiveDetector)
			return;

		// Получаем данные о дронах
		CompoundTag persistentData = player.getPersistentData();
		if (!persistentData.contains("detected_drones"))
			return;

		CompoundTag dronesTag = persistentData.getCompound("detected_drones");
		// A missing count reads as 0, so the check below hides the panel.
		int droneCount = dronesTag.getInt("count");
		String detectorNameKey = persistentData.getString("detector_name_key");

		if (droneCount == 0)
			return;

		GuiGraphics guiGraphics = event.getGuiGraphics();
		int padding = 10;
		int lineHeight = 12;
		int headerHeight = 24;
		// For 3 drones the height is 24 + 3*12 + 10 = 70, which gives startY = h - 80, with the
		// text starting 220 units left of the right edge.
		int totalHeight = headerHeight + (droneCount * lineHeight) + padding;

		int startX = w - 220;
		int startY = h - totalHeight - padding;

		// Фон полупрозрачный
		guiGraphics.fill(startX - 5, startY - 5, w - 5, h - 5, 0x80000000);

		// Получаем переведенное название детектора
		String detectorDisplayName = Component.translatable("item.sbw_more_drone_detector." + detectorNameKey + "_detector").getString();

		// Заголовок с названием детектора
		guiGraphics.drawString(Minecraft.getInstance().font, "§6§l[" + detectorDisplayName + "]", startX, startY, 0xFFFFFF, true);

		// Строка с подсчетом дронов
		String detectedLabel = Component.translatable("hud.sbw_more_drone_detector.detected").getString();
		String droneWord = Component.translatable(getDroneWordKey(droneCount)).getString();
		// The header sits at startY and this line at startY + 12, so the list, which starts at
		// startY + headerHeight, follows directly below it.
		guiGraphics.drawString(Minecraft.getInstance().font, detectedLabel + " §c" + droneCount + " " + droneWord, startX, startY + lineHeight, 0xFFFFFF, true);

		// Получаем переведенное слово "метров"
		String metersLabel = Component.translatable("hud.sbw_more_drone_detector.meters").getString();

		// Список дронов
		int currentY = startY + headerHeight;
		for (int i = 0; i < droneCount; i++) {
			// A missing drone_i entry is skipped without moving currentY, so the rows stay packed
			// while the numbering keeps the index, for example 1 then 3.
			if (dronesTag.contains("drone_" + i)) {
				CompoundTag droneTag = dronesTag.getCompound("drone_" + i);
				String nameKey = droneTag.getString("name_key");
				int distance = droneTag.getInt("distance");

				// Получаем переведенное название дрона
				String droneName = Component.translatable(nameKey).getString();

				// Цвет расстояния в зависимости от близости
				String distanceColor = getDistanceColor(distance);

				// The § codes colour each segment: the index is yellow, the name white, then the
				// distance colour follows, and metersLabel is appended with no space.
				String displayText = "§e" + (i + 1) + ". §f" + droneName + " " + distanceColor + "~" + distance + metersLabel;
				guiGraphics.drawString(Minecraft.getInstance().font, displayText, startX + 5, currentY, 0xFFFFFF, true);
				currentY += lineHeight;
			}
		}
	}

	/**
	 * Picks one of three plural forms: 1 gives _1, 2 to 4 give _234, and every other value, such
	 * as 5, 11 or 21, gives _many.
	 */
	private static String getDroneWordKey(int count) {
		if (count == 1)
			return "hud.sbw_more_drone_detector.drone_word_1";
		if (count >= 2 && count <= 4)
			return "hud.sbw_more_drone_detector.drone_word_234";
		return "hud.sbw_more_drone_detector.drone_word_many";
	}

	/**
	 * Each bound is exclusive, so a distance of 45 fails the first test and returns §6, while
	 * exactly 100 falls through to §a.
	 */
	private static String getDistanceColor(int distance) {
		if (distance < 30)
			return "§c";  // красный - близко
		if (distance < 60)
			return "§6";  // оранжевый - средне
		if (distance < 100)
			return "§e";  // желтый - далеко
		return "§a";  // зеленый - очень далеко
	}
}
