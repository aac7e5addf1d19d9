// Stand-in for the game: it loads the mod as the loader does, then runs one command a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Game {
	private static boolean loaded;
	public final ServerLevel level = new ServerLevel();
	public final LocalPlayer player = new LocalPlayer(level);

	// The mod is loaded once per JVM, since the registries are static; each game has a new level and player.
	public Game() throws Exception {
		load();
		player.moveTo(0, 64, 0, 0, 0);
		Minecraft.getInstance().player = player;
	}

	public static void main(String[] args) throws Exception {
		Game game = new Game();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank())
				game.run(line.trim().split("\\s+"));
		}
	}

	/**
	 * In the classes folder that holds the mod's metadata, builds each @Mod class with a mod bus and
	 * registers each client @EventBusSubscriber class on the game bus, then fires registration for
	 * each registry in order.
	 */
	private static synchronized void load() throws Exception {
		if (loaded)
			return;
		loaded = true;
		ClassLoader loader = Game.class.getClassLoader();
		// Reads nothing from the metadata file and only uses its place to find the classes folder,
		// whereas NeoForge reads the mods it lists.
		Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
		List<IEventBus> modBuses = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace(File.separatorChar, '.');
				Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null) {
					IEventBus modBus = BusBuilder.builder().build();
					// Needs a public constructor taking just the mod bus, whereas NeoForge also
					// accepts constructors that take the mod container or the side.
					type.getConstructor(IEventBus.class).newInstance(modBus);
					modBuses.add(modBus);
					Language.load(mod.value());
					System.out.println("loaded mod " + mod.value());
				}
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
					NeoForge.EVENT_BUS.register(type);
			}
		}
		for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
			for (IEventBus modBus : modBuses)
				modBus.post(new RegisterEvent(registry));
		}
	}

	public void run(String... command) {
		try {
			switch (command[0]) {
				case "give" -> {
					int slot = player.getInventory().getFreeSlot();
					player.getInventory().setItem(slot, new ItemStack(find(BuiltInRegistries.ITEM, command[1])));
					System.out.println("slot " + slot + ": " + command[1]);
				}
				case "use" -> {
					player.getInventory().selected = Integer.parseInt(command[1]);
					ItemStack stack = stack(command[1]);
					System.out.println("use: " + stack.getItem().use(level, player, InteractionHand.MAIN_HAND).getResult() + (stack.hasFoil() ? ", glint" : ", no glint"));
				}
				case "tooltip" -> {
					ItemStack stack = stack(command[1]);
					List<Component> lines = new ArrayList<>();
					// Passes an empty tooltip context, whereas the game passes one built from the
					// current level.
					stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
					lines.forEach(line -> System.out.println(line.getString()));
				}
				case "tab" -> {
					for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
						System.out.println(tab.getDisplayName().getString() + " (icon: " + name(tab.getIconItem()) + ")");
						tab.getDisplayItems().forEach(stack -> System.out.println("  " + name(stack)));
					}
				}
				case "place" -> {
					BlockPos pos = new BlockPos(Integer.parseInt(command[2]), Integer.parseInt(command[3]), Integer.parseInt(command[4]));
					level.setBlockAndUpdate(pos, find(BuiltInRegistries.BLOCK, command[1]).defaultBlockState());
					System.out.println("placed " + command[1] + " at " + pos);
				}
				case "spawn" -> {
					// The drones of other mods can't be had here, so an unknown id is made as a plain mob.
					ResourceLocation id = ResourceLocation.parse(command[1]);
					EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
					if (type == null)
						type = BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(Mob::new));
					Entity entity = type.create(level);
					entity.moveTo(Double.parseDouble(command[2]), Double.parseDouble(command[3]), Double.parseDouble(command[4]), 0, 0);
					level.addFreshEntity(entity);
					System.out.println("spawned " + id);
				}
				case "tick" -> {
					// Posts no Pre events, unlike the game, and adds to the game time after the
					// Post events, whereas in the game a level's time has already moved on before
					// its Post event.
					for (int i = command.length > 1 ? Integer.parseInt(command[1]) : 1; i > 0; i--) {
						NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
						NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
						level.getLevelData().setGameTime(level.getLevelData().getGameTime() + 1);
					}
				}
				// Posts only Pre, on a fixed 427 by 240 screen, whereas the game also fires Post
				// after drawing the HUD.
				case "hud" -> NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(427, 240)));
				case "entities" -> {
					for (Entity entity : level.getAllEntities()) {
						String state = (entity.getPersistentData().getBoolean("trapped_by_curtain") ? " trapped" : "") + (entity instanceof Mob mob && mob.isNoAi() ? " AI off" : "");
						System.out.println(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " at " + entity.getX() + " " + entity.getY() + " " + entity.getZ() + state);
					}
				}
				default -> System.out.println("unknown command: " + command[0]);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			System.out.println("bad argument: " + String.join(" ", command));
		}
	}

	private static <T> T find(Registry<T> registry, String id) {
		T value = registry.get(ResourceLocation.parse(id));
		if (value == null)
			throw new IllegalArgumentException(id);
		return value;
	}

	private ItemStack stack(String slot) {
		ItemStack stack = player.getInventory().getItem(Integer.parseInt(slot));
		if (stack.isEmpty())
			throw new IllegalArgumentException(slot);
		return stack;
	}

	private static String name(ItemStack stack) {
		return Component.translatable(stack.getItem().getDescriptionId()).getString();
	}
}
