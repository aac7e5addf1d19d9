/*
 * Every server level tick, each living entity is checked: a drone of one of four listed types
 * within one block of a curtain block is removed and replaced by a fresh entity of the same type,
 * at the same position and rotation, tagged in its persistent data as trapped. Entities carrying
 * that tag are then frozen on every later tick: their motion is zeroed and, for mobs, navigation
 * is stopped and AI disabled. Only position, rotation and the tag carry over to the replacement.
 */
package calbetix.procedures;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "sbw_more_drone_detector")
public class AntiDroneCurtainProcedure {

	@SubscribeEvent
	public static void onWorldTick(LevelTickEvent.Post event) {
		// Client levels are skipped here, so this handler only ever passes server levels to
		// execute.
		if (event.getLevel() instanceof ServerLevel serverLevel) {
			// A copy is walked, as trapping a drone discards it and adds its replacement to the level.
			List<Entity> entities = new ArrayList<>();
			serverLevel.getAllEntities().forEach(entities::add);
			for (Entity entity : entities) {
				if (entity != null && entity.isAlive()) {
					execute(serverLevel, entity.getX(), entity.getY(), entity.getZ(), entity);
				}
			}
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		if (world.isClientSide())
			return;

		// Trapped entities are frozen again every tick and return before the curtain test, so a
		// drone that has been replaced is never replaced a second time.
		if (entity.getPersistentData().getBoolean("trapped_by_curtain")) {

			entity.setDeltaMovement(0, 0, 0);

			if (entity instanceof Mob mob) {
				mob.getNavigation().stop();
				mob.setNoAi(true);
			}

			return;
		}

		ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());

		if (entityId == null)
			return;

		String entityIdString = entityId.toString();
		boolean isDrone = entityIdString.equals("superbwarfare:drone") || entityIdString.equals("wrbdrones:fpv_drone") || entityIdString.equals("wrbdrones:mavic_drone_no_drop") || entityIdString.equals("wrbdrones:mavic_drone_with_drop");

		if (!isDrone)
			return;

		BlockPos entityPos = entity.blockPosition();
		boolean touchingCurtain = false;

		// Scans the 3x3x3 block cube centred on the entity's block position, and the labelled
		// break leaves all three loops at the first curtain block found.
		outerLoop: for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos checkPos = entityPos.offset(dx, dy, dz);
					Block block = world.getBlockState(checkPos).getBlock();
					ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);

					if (blockId != null && 
						(blockId.toString().equals("sbw_more_drone_detector:shtora") || 
						 blockId.toString().equals("sbw_more_drone_detector:shtora_2"))) {
						touchingCurtain = true;
						break outerLoop;
					}
				}
			}
		}

		if (!touchingCurtain)
			return;

		if (world instanceof ServerLevel serverLevel) {
			try {

				// Type, position and rotation are read before discard so the replacement can still
				// be built from them afterwards.
				EntityType<?> droneType = entity.getType();

				double savedX = entity.getX();
				double savedY = entity.getY();
				double savedZ = entity.getZ();
				float savedYRot = entity.getYRot();
				float savedXRot = entity.getXRot();

				serverLevel.playSound(null, entity.blockPosition(), SoundEvents.WOOL_BREAK, SoundSource.HOSTILE, 1.0f, 0.8f);

				entity.discard();

				Entity newDrone = droneType.create(serverLevel);
				if (newDrone != null) {

					newDrone.moveTo(savedX, savedY, savedZ, savedYRot, savedXRot);

					// The tag sends the new entity through the early-return freezing branch above
					// from its next check onward.
					newDrone.getPersistentData().putBoolean("trapped_by_curtain", true);

					newDrone.setDeltaMovement(0, 0, 0);

					if (newDrone instanceof Mob mob) {
						mob.setNoAi(true);
						mob.getNavigation().stop();
					}

					serverLevel.addFreshEntity(newDrone);

					serverLevel.playSound(null, newDrone.blockPosition(), SoundEvents.CHAIN_PLACE, SoundSource.HOSTILE, 1.0f, 1.2f);
				}
			} catch (Exception e) {
				System.err.println("Error trapping drone: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
