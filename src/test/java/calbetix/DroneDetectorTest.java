/*
 * Drives the mod through a fresh Game for each test, using text commands, and compares what those
 * commands print to System.out with the expected lines. The start and stop hooks swap System.out
 * for a UTF-8 buffer and then put it back. run clears that buffer first, so each result holds only
 * the output of its own commands. Some checks also read the player's persistent data, where scans
 * leave the detected drones and the beep timer keeps its intervals. A few checks skip the commands
 * and post a tick event or call a private method directly.
 */
package calbetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import calbetix.client.screens.DronesOverlay;
import calbetix.init.CalbeTixModBlocks;
import calbetix.item.Bulat4DetectorItem;
import standin.Game;

// Each job of the mod, run through the stand-in game as it loads the mod.
class DroneDetectorTest {
	/**
	 * Collects everything printed during a test, and run resets it before each batch of commands.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * This is read when JUnit builds the test instance, before start swaps the stream, so it holds
	 * the original System.out.
	 */
	private final PrintStream stdout = System.out;
	private Game game;

	@BeforeEach
	void start() throws Exception {
		game = new Game();
		// Autoflush puts each printed line in the buffer at once. The UTF-8 here must match the
		// decoding in run, or the § colour codes in HUD lines would not compare equal.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop() {
		System.setOut(stdout);
	}

	/**
	 * Commands are split on single spaces, so no argument can hold a space. The text returned
	 * covers only these commands, even when a test calls run several times.
	 */
	private String run(String... commands) {
		out.reset();
		for (String command : commands)
			game.run(command.split(" "));
		return out.toString(StandardCharsets.UTF_8);
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("sbw_more_drone_detector", path);
	}

	/**
	 * Gives a copy of the stack's custom data, or an empty tag if it has none. Edits to the copy
	 * reach the stack only when written back with set.
	 */
	private CompoundTag detectorTag(int slot) {
		return game.player.getInventory().getItem(slot).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	/**
	 * Matches x exactly as a double, so it must be the very value the entity was spawned or moved
	 * to. The first match wins, and no match fails the test.
	 */
	private Entity entityAt(double x) {
		for (Entity entity : game.level.getAllEntities()) {
			if (entity.getX() == x)
				return entity;
		}
		throw new AssertionError("no entity at x " + x);
	}

	@Test
	void loadingRegistersSoundsBlocksItemsAndTheTab() {
		for (String item : List.of("shadow_detector", "asel1_detector", "bulat4_detector", "shtora", "shtora_2"))
			assertNotNull(BuiltInRegistries.ITEM.get(id(item)), item);
		assertInstanceOf(Bulat4DetectorItem.class, BuiltInRegistries.ITEM.get(id("bulat4_detector")));
		// The block's asItem must be the very item registered under the same id.
		assertSame(BuiltInRegistries.ITEM.get(id("shtora_2")), BuiltInRegistries.BLOCK.get(id("shtora_2")).asItem());
		assertSame(CalbeTixModBlocks.SHTORA.get(), BuiltInRegistries.BLOCK.get(id("shtora")));
		assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("bpdec")));
		assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("tak")));
		assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("detector")));
	}

	@Test
	void creativeTabListsTheDetectorsThenTheCurtains() {
		assertEquals("""
				Drone Detectors (icon: Asel-1 Drone Detector)
				  Shadow Drone Detector
				  Asel-1 Drone Detector
				  Bulat-4 Drone Detector
				  Anti-Drone Curtain
				  Anti-Drone Curtain II
				""", run("tab"));
	}

	@Test
	void useSwitchesADetectorOnAndOff() {
		run("give sbw_more_drone_detector:bulat4_detector");
		// On the server a successful use gives CONSUME, and the stack now has a glint.
		assertEquals("""
				sound sbw_more_drone_detector:tak volume 1.00 pitch 1.00 at tick 0
				action bar: Bulat-4 detector on
				use: CONSUME, glint
				""", run("use 0"));
		CompoundTag tag = detectorTag(0);
		assertTrue(tag.getBoolean("detector_enabled"));
		assertEquals(200, tag.getInt("detector_range"));
		assertEquals("bulat4", tag.getString("detector_name"));

		// A drone list is planted first, so the second use can show that switching off removes it.
		game.player.getPersistentData().put("detected_drones", new CompoundTag());
		assertEquals("""
				sound sbw_more_drone_detector:tak volume 1.00 pitch 1.00 at tick 0
				action bar: Bulat-4 detector off
				use: CONSUME, no glint
				""", run("use 0"));
		assertFalse(detectorTag(0).getBoolean("detector_enabled"));
		assertFalse(game.player.getPersistentData().contains("detected_drones"));
	}

	@Test
	void tooltipShowsNameRangeStatusAndHint() {
		run("give sbw_more_drone_detector:shadow_detector");
		String expected = """
				Shadow: a light drone detector
				Range: 100 blocks
				Status: %s
				Right-click to switch on or off
				""";
		assertEquals(expected.formatted("OFF"), run("tooltip 0"));
		// The regex drops the sound, action bar and use lines printed by the use, leaving only the
		// tooltip.
		assertEquals(expected.formatted("ON"), run("use 0", "tooltip 0").replaceAll("(?m)^(sound|action bar|use).*\n", ""));
	}

	@Test
	void scanStoresTheNearestFiveListedDronesInRange() {
		// The expected distances place the player at the origin. The fpv drone 10.9 blocks above
		// is stored as 10, so distances are expected rounded down. The pig is not a listed drone,
		// and the drones at 120 and 151 are not among the five kept.
		run("give sbw_more_drone_detector:asel1_detector", "use 0",
				"spawn superbwarfare:drone 30 64 0", "spawn military_equipment:geran_2 0 64 20",
				"spawn wrbdrones:fpv_drone 0 74.9 0", "spawn wrbdrones:mavic_drone_no_drop -50 64 0",
				"spawn wrbdrones:shahed136 0 64 -100", "spawn wrbdrones:mavic_drone_with_drop 120 64 0",
				"spawn pig 5 64 0", "spawn superbwarfare:drone 151 64 0", "tick");
		CompoundTag pd = game.player.getPersistentData();
		assertEquals("asel1", pd.getString("detector_name_key"));
		CompoundTag drones = pd.getCompound("detected_drones");
		assertEquals(5, drones.getInt("count"));
		// Entries run nearest first. Each entity id maps to its own name key, such as
		// superbwarfare:drone to sbw_drone.
		List<String> names = List.of("fpv_drone", "geran_2", "sbw_drone", "mavic", "shahed136");
		List<Integer> distances = List.of(10, 20, 30, 50, 100);
		for (int i = 0; i < 5; i++) {
			assertEquals("entity.sbw_more_drone_detector.name." + names.get(i), drones.getCompound("drone_" + i).getString("name_key"));
			assertEquals(distances.get(i), drones.getCompound("drone_" + i).getInt("distance"));
		}

		// One tick after switching off, both the list and the detector name are gone.
		run("use 0", "tick");
		assertFalse(pd.contains("detected_drones"));
		assertFalse(pd.contains("detector_name_key"));
	}

	@Test
	void beepPlaysAtOnceThenEveryIntervalAndResetsWithNoDrones() {
		run("give sbw_more_drone_detector:asel1_detector", "use 0", "spawn superbwarfare:drone 10 64 0");
		// The first tick that sees a drone beeps at once, without waiting for an interval.
		assertEquals("sound sbw_more_drone_detector:bpdec volume 3.00 pitch 1.43 at tick 0\n", run("tick"));
		entityAt(10).discard();
		// A tick with no drone resets the timer, so the drone spawned next beeps at once, on tick
		// 2.
		run("tick", "spawn superbwarfare:drone 10 64 0");
		assertEquals("sound sbw_more_drone_detector:bpdec volume 3.00 pitch 1.43 at tick 2\n", run("tick"));
		// Ticks 3 to 81 stay silent, and the next beep falls on tick 82, 80 ticks after the one on
		// tick 2.
		assertEquals("", run("tick 79"));
		assertEquals("sound sbw_more_drone_detector:bpdec volume 3.00 pitch 1.43 at tick 82\n", run("tick"));

		// A client-side level stores the list, but only the server plays the beep.
		Level clientLevel = new Level(true);
		LocalPlayer clientPlayer = new LocalPlayer(clientLevel);
		clientPlayer.getInventory().setItem(0, game.player.getInventory().getItem(0));
		Entity drone = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("superbwarfare:drone")).create(clientLevel);
		clientLevel.addFreshEntity(drone);
		out.reset();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(clientPlayer));
		assertEquals(1, clientPlayer.getPersistentData().getCompound("detected_drones").getInt("count"));
		assertEquals("", out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void hudDrawsTheDetectorTheCountAndEachDrone() {
		run("give sbw_more_drone_detector:asel1_detector", "use 0");
		assertEquals("", run("tick", "hud"));
		run("spawn superbwarfare:drone 10 64 0", "spawn wrbdrones:shahed136 40 64 0", "tick");
		// Each drone line is coloured by distance, here red for 10 and gold for 40, and the count
		// of 2 takes the plural word form.
		assertEquals("""
				fill 202 167 422 235 #80000000
				text 207 172 #FFFFFF §6§l[Asel-1 Drone Detector]
				text 207 184 #FFFFFF Detected: §c2 drones
				text 212 196 #FFFFFF §e1. §fDrone §c~10m
				text 212 208 #FFFFFF §e2. §fShahed-136 §6~40m
				""", run("hud"));

		// Switched off without a use, the stored drones stay, but the HUD draws nothing.
		CompoundTag tag = detectorTag(0);
		tag.putBoolean("detector_enabled", false);
		// Needed because detectorTag returns a copy.
		game.player.getInventory().getItem(0).set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		assertEquals("", run("hud"));
	}

	@Test
	void curtainTrapsAListedDroneBesideItAndKeepsItFrozen() {
		// The curtain stands at 10 64 1. The fpv drone's block, 10 64 0, and the mavic at 11 64 2
		// are within one block of it. The geran right beside it stays free, and the drone at 12 is
		// two blocks off.
		run("place sbw_more_drone_detector:shtora 10 64 1", "spawn wrbdrones:fpv_drone 10.5 64 0.5",
				"spawn pig 10 64 2", "spawn military_equipment:geran_2 9 64 1", "spawn superbwarfare:drone 12 64 1",
				"spawn wrbdrones:mavic_drone_no_drop 11 64 2");
		// Taken before the tick because the tick discards this object. The entity list then shows
		// a new fpv drone at the same spot, trapped with its AI off.
		Entity drone = entityAt(10.5);
		run("tick");
		assertFalse(drone.isAlive());
		assertEquals("""
				minecraft:pig at 10.0 64.0 2.0
				military_equipment:geran_2 at 9.0 64.0 1.0
				superbwarfare:drone at 12.0 64.0 1.0
				wrbdrones:fpv_drone at 10.5 64.0 0.5 trapped AI off
				wrbdrones:mavic_drone_no_drop at 11.0 64.0 2.0 trapped AI off
				""", run("entities"));

		Mob trapped = (Mob) entityAt(10.5);
		// Turning the AI back on and pushing the drone shows that it is held frozen on every tick,
		// not only when first trapped.
		trapped.setNoAi(false);
		trapped.setDeltaMovement(1, 0, 0);
		run("tick");
		assertTrue(trapped.isNoAi());
		assertEquals(Vec3.ZERO, trapped.getDeltaMovement());
	}

	@Test
	void distanceColourChangesAt30And60And100() {
		run("give sbw_more_drone_detector:bulat4_detector", "use 0", "spawn superbwarfare:drone 29 64 0",
				"spawn superbwarfare:drone 30 64 0", "spawn superbwarfare:drone 60 64 0", "spawn superbwarfare:drone 100 64 0", "tick");
		List<String> lines = run("hud").lines().toList();
		assertTrue(lines.get(3).endsWith("§c~29m"), lines.get(3));
		assertTrue(lines.get(4).endsWith("§6~30m"), lines.get(4));
		assertTrue(lines.get(5).endsWith("§e~60m"), lines.get(5));
		assertTrue(lines.get(6).endsWith("§a~100m"), lines.get(6));
	}

	@Test
	void droneWordFormsFor1And2To4AndOther() throws Exception {
		// The method is private and static, so it is reached by reflection and invoked with null.
		Method wordKey = DronesOverlay.class.getDeclaredMethod("getDroneWordKey", int.class);
		wordKey.setAccessible(true);
		assertEquals("hud.sbw_more_drone_detector.drone_word_1", wordKey.invoke(null, 1));
		assertEquals("hud.sbw_more_drone_detector.drone_word_234", wordKey.invoke(null, 2));
		assertEquals("hud.sbw_more_drone_detector.drone_word_234", wordKey.invoke(null, 4));
		assertEquals("hud.sbw_more_drone_detector.drone_word_many", wordKey.invoke(null, 5));
	}

	@Test
	void beepIntervalEasesTowardANewTargetAndJumpsLateInTheWait() {
		run("give sbw_more_drone_detector:asel1_detector", "use 0", "spawn superbwarfare:drone 10 64 0", "tick 10");
		CompoundTag pd = game.player.getPersistentData();
		// After 10 ticks with a drone at 10 blocks, the interval is 85 ticks.
		assertEquals(85, pd.getInt("current_interval"));

		// Moved to 120 blocks, the target becomes 100 and the interval steps 5 ticks each 10 ticks.
		entityAt(10).moveTo(120, 64, 0, 0, 0);
		run("tick 10");
		assertEquals(100, pd.getInt("target_interval"));
		assertEquals(85, pd.getInt("current_interval"));
		run("tick");
		assertEquals(90, pd.getInt("current_interval"));
		// Over the next 75 ticks the only beep falls on tick 95, quieter and lower than at 10
		// blocks.
		assertEquals("sound sbw_more_drone_detector:bpdec volume 0.80 pitch 0.99 at tick 95\n", run("tick 75"));

		// Past 80% of the wait, the new target is taken at once and the beep keeps it.
		run("tick 81");
		entityAt(120).moveTo(10, 64, 0, 0, 0);
		// The drone moves back only after 81 more quiet ticks, so it beeps on the next tick and
		// the interval is 85 at once instead of stepping down by 5.
		assertEquals("sound sbw_more_drone_detector:bpdec volume 3.00 pitch 1.43 at tick 177\n", run("tick"));
		assertEquals(85, pd.getInt("current_interval"));
	}
}
