/*
 * Each player tick, the first inventory stack whose custom data has detector_enabled set makes the
 * player a scanner. Drones of six listed types inside a cube reaching detector_range blocks each
 * way are collected and sorted by distance, and the nearest five are written into the player's
 * persistent data with the detector's name key. On the server side the same scan also drives a
 * repeating beep, which grows louder and higher as the closest drone nears and whose period eases
 * toward a distance-based target. Without an active detector every stored key is cleared.
 */
package calbetix.procedures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import calbetix.init.CalbeTixModSounds;

@EventBusSubscriber(modid = "sbw_more_drone_detector")
public class DroneDetectorScanProcedure {

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// PlayerTickEvent fires on both logical sides, so the drone list is written on client and
		// server alike, while the sound timing below runs only on the server.
		execute(event, player.level(), player.getX(), player.getY(), player.getZ(), player);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || !(entity instanceof Player))
			return;

		Player player = (Player) entity;

		int detectorRange = 0;
		String detectorNameKey = "";
		boolean hasActiveDetector = false;

		// Only the first enabled detector counts; later stacks are ignored even if their range is
		// larger.
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			ItemStack itemstack = player.getInventory().getItem(slot);
			if (!itemstack.isEmpty() && itemstack.has(DataComponents.CUSTOM_DATA)) {
				CompoundTag tag = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
				if (tag.getBoolean("detector_enabled")) {
					detectorRange = tag.getInt("detector_range");
					detectorNameKey = tag.getString("detector_name");
					hasActiveDetector = true;
					break;
				}
			}
		}

		if (!hasActiveDetector) {
			CompoundTag pd = player.getPersistentData();
			pd.remove("detected_drones");
			pd.remove("detector_name_key");
			pd.putLong("last_detection_time", 0);
			pd.putBoolean("sound_playing", false);
			pd.putInt("sound_repeat_count", 0);
			pd.putInt("target_interval", 0);
			pd.putInt("current_interval", 0);
			return;
		}

		List<String> droneEntityIds = Arrays.asList("superbwarfare:drone", "military_equipment:geran_2", "wrbdrones:fpv_drone", "wrbdrones:mavic_drone_no_drop", "wrbdrones:shahed136", "wrbdrones:mavic_drone_with_drop");

		AABB scanArea = new AABB(x - detectorRange, y - detectorRange, z - detectorRange, x + detectorRange, y + detectorRange, z + detectorRange);

		// The box is a cube, so entities near its corners can be up to about 1.73 times
		// detector_range away in straight-line distance.
		List<Entity> nearbyEntities = world.getEntitiesOfClass(Entity.class, scanArea, e -> true);

		List<DroneData> detectedDrones = new ArrayList<>();
		int closestDistance = Integer.MAX_VALUE;

		for (Entity ent : nearbyEntities) {
			if (ent == null)
				continue;

			if (ent.getType() == null)
				continue;

			ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(ent.getType());
			if (entityId == null)
				continue;

			String entityIdString = entityId.toString();

			if (droneEntityIds.contains(entityIdString)) {
				// Distance is truncated to whole blocks, so 35.9 becomes 35, and closestDistance
				// keeps the minimum over all drones, including any later dropped by the cap of
				// five.
				int dist = (int) Math.sqrt(Math.pow(ent.getX() - x, 2) + Math.pow(ent.getY() - y, 2) + Math.pow(ent.getZ() - z, 2));
				detectedDrones.add(new DroneData(getDroneNameKey(entityIdString), dist));

				if (dist < closestDistance) {
					closestDistance = dist;
				}
			}
		}

		detectedDrones.sort(Comparator.comparingInt(d -> d.distance));

		if (detectedDrones.size() > 5) {
			detectedDrones = detectedDrones.subList(0, 5);
		}

		CompoundTag persistentData = player.getPersistentData();

		// Stored layout is drone_0 to drone_4 in ascending distance plus a count, and it replaces
		// the previous tag every tick.
		CompoundTag dronesTag = new CompoundTag();
		for (int i = 0; i < detectedDrones.size(); i++) {
			DroneData drone = detectedDrones.get(i);
			CompoundTag droneTag = new CompoundTag();
			droneTag.putString("name_key", drone.nameKey);
			droneTag.putInt("distance", drone.distance);
			dronesTag.put("drone_" + i, droneTag);
		}
		dronesTag.putInt("count", detectedDrones.size());
		persistentData.put("detected_drones", dronesTag);
		persistentData.putString("detector_name_key", detectorNameKey);

		if (!world.isClientSide()) {

			long currentTime = world.getLevelData().getGameTime();
			long lastSoundTime = persistentData.getLong("last_detection_time");
			boolean soundWasPlaying = persistentData.getBoolean("sound_playing");
			int currentInterval = persistentData.getInt("current_interval");
			int targetInterval = persistentData.getInt("target_interval");

			if (!detectedDrones.isEmpty()) {

				// For example, a closest drone at 35 blocks gives a target of 90 ticks.
				int newTargetInterval = calculateSoundInterval(closestDistance);

				// The first detection beeps at once and starts both the current and the target
				// interval at the new target.
				if (!soundWasPlaying) {

					playDetectionSound(world, x, y, z, closestDistance, detectorRange);
					persistentData.putLong("last_detection_time", currentTime);
					persistentData.putBoolean("sound_playing", true);
					persistentData.putInt("current_interval", newTargetInterval);
					persistentData.putInt("target_interval", newTargetInterval);
					persistentData.putLong("last_interval_change", currentTime);
				} else {

					long ticksSinceLastSound = currentTime - lastSoundTime;

					if (targetInterval != newTargetInterval) {
						targetInterval = newTargetInterval;
						persistentData.putInt("target_interval", newTargetInterval);
						persistentData.putLong("last_interval_change", currentTime);

						// If more than 80% of the current wait has passed, for example 70 of 85
						// ticks, the new target is taken at once instead of easing toward it.
						float progress = Math.min(1.0f, (float) ticksSinceLastSound / currentInterval);
						if (progress > 0.8f) {
							currentInterval = newTargetInterval;
							persistentData.putInt("current_interval", currentInterval);
						}
					}

					// Otherwise the interval moves at most 5 ticks per 10 game ticks toward the
					// target, so going from 85 to 100 takes three steps over about 30 ticks.
					if (currentInterval != targetInterval) {
						long ticksSinceChange = currentTime - persistentData.getLong("last_interval_change");
						int diff = targetInterval - currentInterval;

						if (Math.abs(diff) > 5)
							diff = diff > 0 ? 5 : -5;

						if (ticksSinceChange >= 10) {
							currentInterval += diff;
							persistentData.putInt("current_interval", currentInterval);
							persistentData.putLong("last_interval_change", currentTime);
						}
					}

					// Beeps fire 5 ticks before the interval ends but never sooner than 5 ticks,
					// so an interval of 90 triggers at 85 ticks.
					int triggerPoint = Math.max(5, currentInterval - 5);

					if (ticksSinceLastSound >= triggerPoint) {
						playDetectionSound(world, x, y, z, closestDistance, detectorRange);
						persistentData.putLong("last_detection_time", currentTime);

						// After a beep any remaining easing is skipped and the interval jumps
						// straight to the target.
						if (currentInterval != targetInterval)
							persistentData.putInt("current_interval", targetInterval);
					}
				}
			} else {

				// With no drones in range the timer resets, so the next detection beeps at once.
				if (soundWasPlaying)
					persistentData.putBoolean("sound_playing", false);

				persistentData.putLong("last_detection_time", 0);
				persistentData.putInt("target_interval", 0);
				persistentData.putInt("current_interval", 0);
			}
		}
	}

	/**
	 * Maps the closest distance to a beep period in ticks, from 85 at 20 blocks or less up to 105
	 * beyond 200.
	 */
	private static int calculateSoundInterval(int distance) {

		if (distance <= 20)
			return 85;

		if (distance <= 50)
			return 90;

		if (distance <= 100)
			return 95;

		if (distance <= 200)
			return 100;

		return 105;
	}

	private static void playDetectionSound(LevelAccessor world, double x, double y, double z, int distance, int maxRange) {

		float volume = calculateVolume(distance, maxRange);

		float pitch = calculatePitch(distance, maxRange);

		BlockPos pos = new BlockPos((int) x, (int) y, (int) z);

		world.playSound(null, pos, CalbeTixModSounds.BPDEC.get(), SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Volume is piecewise linear: 3.0 up to 20 blocks, falling to 2.0 at 50 and 1.0 at 100, then
	 * sloping toward a floor of 0.5 at maxRange; for example, 35 blocks gives 2.5, and 150 blocks
	 * with a range of 200 gives 0.75.
	 */
	private static float calculateVolume(int distance, int maxRange) {

		if (distance <= 20)
			return 3.0f;

		if (distance <= 50)
			return 3.0f - ((distance - 20) / 30.0f);

		if (distance <= 100)
			return 2.0f - ((distance - 50) / 50.0f);

		float ratio = (float) (distance - 100) / (maxRange - 100);
		return Math.max(0.5f, 1.0f - (ratio * 0.5f));
	}

	/**
	 * Pitch falls from 1.5 at 0 blocks to 1.3 at 30 and 1.1 at 80, then slopes toward a floor of
	 * 0.9 at maxRange; for example, 55 blocks gives 1.2.
	 */
	private static float calculatePitch(int distance, int maxRange) {

		if (distance <= 30)
			return 1.5f - (distance / 30.0f * 0.2f);

		if (distance <= 80)
			return 1.3f - ((distance - 30) / 50.0f * 0.2f);

		float ratio = (float) (distance - 80) / (maxRange - 80);
		return Math.max(0.9f, 1.1f - (ratio * 0.2f));
	}

	/**
	 * Maps a registry id to the translation key stored as name_key, and any id outside the six
	 * known ones gets the unknown key.
	 */
	private static String getDroneNameKey(String entityId) {
		return switch (entityId) {
			case "superbwarfare:drone" -> "entity.sbw_more_drone_detector.name.sbw_drone";
			case "military_equipment:geran_2" -> "entity.sbw_more_drone_detector.name.geran_2";
			case "wrbdrones:fpv_drone" -> "entity.sbw_more_drone_detector.name.fpv_drone";
			case "wrbdrones:mavic_drone_no_drop" -> "entity.sbw_more_drone_detector.name.mavic";
			case "wrbdrones:shahed136" -> "entity.sbw_more_drone_detector.name.shahed136";
			case "wrbdrones:mavic_drone_with_drop" -> "entity.sbw_more_drone_detector.name.mavic_drop";
			default -> "entity.sbw_more_drone_detector.name.unknown";
		};
	}

	/**
	 * Pairs a translation key with a truncated distance so the list can be sorted before it is
	 * written to NBT.
	 */
	private static class DroneData {
		String nameKey;
		int distance;

		DroneData(String nameKey, int distance) {
			this.nameKey = nameKey;
			this.distance = distance;
		}
	}
}
