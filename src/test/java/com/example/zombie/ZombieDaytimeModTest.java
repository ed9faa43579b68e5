/*
 * Exercises the mod's Config, Spawner and config screen directly against the flat-world host
 * classes, with no event bus in between. Config values and Spawner.STATS are static and shared by
 * every test, so each test sets only what it needs and resetConfigAndStats puts every spec value
 * back to its default and empties the stats afterwards. Spawn tests build a level with one player,
 * run one spawner pass through pass, then read zombies from the level's entity list and counts or
 * reasons from STATS keyed by dimension. Screen tests get the factory through the client-setup
 * handler, then read drawn text and press widgets by their labels.
 */
package com.example.zombie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.example.zombie.ZombieDaytimeMod.Config;
import com.example.zombie.ZombieDaytimeMod.Spawner;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ZombieDaytimeModTest {
    private static final String OVERWORLD = "minecraft:overworld";
    private static final Block GRASS = new Block("minecraft:grass_block", true, false);
    // each pass runs on a fresh server at a later tick than the pass before, so the tick period never skips it
    private static int passes;

    /**
     * Config values and STATS are static, so without this a value set by one test would carry into
     * the next.
     */
    @AfterEach
    void resetConfigAndStats() {
        Config.SPEC.values.values().forEach(ZombieDaytimeModTest::reset);
        Spawner.STATS.clear();
    }

    /**
     * The type parameter ties getDefault's result to set's argument; with a wildcard
     * ConfigValue<?> this call would not compile.
     */
    private static <T> void reset(ForgeConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    // A flat floor whose top is at y=63, with a player standing on it at block (8, 64, 8).
    private static ServerLevel level(String dimension, Block floor) {
        // The level seeds its random from the dimension name's hash, so every new level of the
        // same dimension starts from the same random sequence.
        ServerLevel level = new ServerLevel(dimension, floor, 64);
        ServerPlayer player = new ServerPlayer();
        player.m_7678_(8.5, 64, 8.5, 0f, 0f);
        level.m_7967_(player);
        return level;
    }

    private static void pass(ServerLevel level) {
        // Every pass forces a period of 1, overriding the default of 40; the AfterEach reset puts
        // 40 back.
        Config.tickPeriod.set(1);
        MinecraftServer server = new MinecraftServer(level);
        // For example, the third pass in a run ticks its new server 3 times, so the handler sees
        // tick count 3.
        for (int i = 0, n = ++passes; i < n; i++) server.tick();
        Spawner.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    private static List<Zombie> zombies(ServerLevel level) {
        return level.entities.stream().filter(Zombie.class::isInstance).map(Zombie.class::cast).toList();
    }

    /**
     * Asserts exactly one zombie, so the calling test must first make a solo spawn certain, with
     * hordes off and a chance of 1.0.
     */
    private static Zombie spawnOneOverworldZombie(boolean day) {
        ServerLevel level = level(OVERWORLD, GRASS);
        level.day = day;
        pass(level);
        assertEquals(1, zombies(level).size());
        return zombies(level).get(0);
    }

    @Test
    void loadingRegistersCommonConfigWithItsDefaults() {
        new ZombieDaytimeMod();

        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        // 20 is the count of options across all sections; keys are the section and the name joined
        // by a dot.
        assertEquals(20, Config.SPEC.values.size());
        assertEquals(true, Config.SPEC.values.get("dimensions.netherZombies").get());
        assertEquals(0.25, Config.SPEC.values.get("chances.spawnChanceOverworld").get());
        assertEquals(List.of("minecraft:netherrack"), Config.SPEC.values.get("blocks.spawnBlocksNether").get());
        // An empty overworld list still lets the later tests spawn on grass.
        assertEquals(List.of(), Config.SPEC.values.get("blocks.spawnBlocksOverworld").get());
        assertEquals(40, Config.SPEC.values.get("limits.maxZombies").get());
        assertEquals(6, Config.SPEC.values.get("hordes.hordeSize").get());
        assertEquals(40, Config.SPEC.values.get("runtime.tickPeriod").get());
        assertEquals(96, Config.SPEC.values.get("distance.maxDistanceFromPlayer").get());
        assertEquals(30, Config.SPEC.values.get("daytime_survival.daylightFireResSeconds").get());
    }

    @Test
    void soloSpawnStandsOnTheFloorInTheRingAndIsProtectedOnlyByDay() {
        Config.hordesEnabled.set(false);
        Config.spawnChanceOverworld.set(1.0);

        Zombie zombie = spawnOneOverworldZombie(true);
        // Distances are compared squared to skip a square root: with dx 30 and dz 40, 900 + 1600 =
        // 2500 lies between 576 and 9216.
        int dx = zombie.m_20183_().x() - 8;
        int dz = zombie.m_20183_().z() - 8;
        assertEquals(64, zombie.m_20183_().y());
        assertTrue(dx * dx + dz * dz >= 24 * 24 && dx * dx + dz * dz <= 96 * 96);
        // The default 30 seconds becomes 30 × 20 = 600 ticks, at amplifier 0 with ambient and
        // visible both false.
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19607_, 30 * 20, 0, false, false)), zombie.effects);
        // A freshly built key finds the entry because ResourceKey and ResourceLocation are records
        // and compare by value.
        Spawner.Stats stats = Spawner.STATS.get(new ResourceKey<>(new ResourceLocation(OVERWORLD)));
        assertEquals(List.of(1, 0), List.of(stats.spawnedSolo, stats.spawnedHordes));

        Config.daylightFireResSeconds.set(0);
        Config.helmetOnDaySpawnChance.set(1.0);
        // With the seconds at 0 no effect is added, while a helmet chance of 1.0 makes the head
        // item certain, with a drop chance of 0.
        zombie = spawnOneOverworldZombie(true);
        assertEquals(List.of(), zombie.effects);
        assertEquals(new ItemStack(Items.f_42468_), zombie.equipment.get(EquipmentSlot.HEAD));
        assertEquals(0f, zombie.dropChances.get(EquipmentSlot.HEAD));

        Config.daylightFireResSeconds.set(30);
        Config.helmetOnDaySpawnChance.set(1.0);
        zombie = spawnOneOverworldZombie(false);
        assertEquals(List.of(), zombie.effects);
        // Night gives no effect despite 30 seconds; with the helmet chance still 1.0 from before,
        // the empty equipment shows the helmet is also day-only.
        Config.daylightFireResSeconds.set(0);
        zombie = spawnOneOverworldZombie(false);
        assertTrue(zombie.equipment.isEmpty());

        // under the Nether's bedrock roof the zombie still stands on the netherrack floor
        Config.spawnChanceNether.set(1.0);
        Config.minDistanceFromPlayer.set(0);
        ServerLevel nether = level("minecraft:the_nether", new Block("minecraft:netherrack", true, false));
        nether.roof = new Block("minecraft:bedrock", true, false);
        // Here the height scan from the top finds bedrock first and reports 128, yet the zombie
        // must still land at 64.
        pass(nether);
        assertEquals(64, zombies(nether).get(0).m_20183_().y());
    }

    @Test
    void hordeSpawnsALeaderAndFollowersUpToTheHordeSize() {
        Config.spawnChanceOverworld.set(1.0);
        Config.hordeChance.set(1.0);
        Config.hordeSize.set(5);
        ServerLevel level = level(OVERWORLD, GRASS);

        pass(level);

        // A size of 5 counts the leader, so one horde gives 5 zombies in all and is recorded as
        // one horde, not as solo spawns.
        assertEquals(5, zombies(level).size());
        assertTrue(zombies(level).stream().allMatch(z -> z.m_20183_().y() == 64));
        Spawner.Stats stats = Spawner.STATS.get(level.m_46472_());
        assertEquals(List.of(0, 1), List.of(stats.spawnedSolo, stats.spawnedHordes));
    }

    private static void assertOnlyReason(String reason, ServerLevel level) {
        int before = zombies(level).size();
        pass(level);
        // Set.copyOf folds repeated reasons, so many candidates failing for the same reason still
        // pass, while any second reason fails.
        assertEquals(Set.of(reason), Set.copyOf(Spawner.STATS.get(level.m_46472_()).lastReasons()), reason);
        assertEquals(before, zombies(level).size(), reason);
        Spawner.STATS.clear();
    }

    @Test
    void eachSkippedPassOrCandidateRecordsItsReasonAndSpawnsNothing() {
        Config.spawnChanceOverworld.set(1.0);
        Config.spawnChanceNether.set(1.0);
        Config.minDistanceFromPlayer.set(0);

        ServerLevel level = level(OVERWORLD, GRASS);
        level.m_46469_().set(GameRules.f_46134_, false);
        assertOnlyReason("doMobSpawning=false", level);

        level = level(OVERWORLD, GRASS);
        level.difficulty = Difficulty.PEACEFUL;
        assertOnlyReason("Peaceful", level);

        Config.netherZombies.set(false);
        assertOnlyReason("Dim disabled", level("minecraft:the_nether", new Block("minecraft:netherrack", true, false)));
        Config.netherZombies.set(true);
        // Basalt is not in the default Nether list, which holds only netherrack.
        assertOnlyReason("Block disallowed", level("minecraft:the_nether", new Block("minecraft:basalt", true, false)));

        Config.spawnChanceOverworld.set(0.0);
        assertOnlyReason("Chance=0", level(OVERWORLD, GRASS));
        Config.spawnChanceOverworld.set(1.0);

        level = level(OVERWORLD, GRASS);
        Config.maxZombies.set(1);
        Zombie near = new Zombie();
        // This zombie sits 12 blocks off on both axes, about 17 blocks from the player, and
        // already meets a cap of 1.
        near.m_7678_(20, 64, 20, 0f, 0f);
        level.m_7967_(near);
        assertOnlyReason("Soft cap near player", level);

        // An all-air level has no non-air block, so the height scan returns -64 in every column.
        assertOnlyReason("NoPos", level(OVERWORLD, new Block("minecraft:air", false, false)));
        assertOnlyReason("No solid ground", level(OVERWORLD, new Block("minecraft:water", false, true)));
        // 256 is beyond the 96-block maximum, so every candidate inside range is too close.
        Config.minDistanceFromPlayer.set(256);
        assertOnlyReason("Too close to player", level(OVERWORLD, GRASS));
    }

    @Test
    void commandPrintsEachDimensionsStatsAndResetClearsThem() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        Spawner.onRegisterCommands(new RegisterCommandsEvent(dispatcher));
        Config.spawnChanceOverworld.set(1.0);
        Config.hordesEnabled.set(false);
        Config.minDistanceFromPlayer.set(0);
        ServerLevel level = level(OVERWORLD, GRASS);
        // The first pass spawns one solo zombie; the second, at Peaceful, adds its reason without
        // counting an attempt, as the expected attempts=1 shows.
        pass(level);
        level.difficulty = Difficulty.PEACEFUL;
        pass(level);

        CommandSourceStack source = new CommandSourceStack();
        dispatcher.execute("zombiespawns", source);
        assertEquals(List.of("[minecraft:overworld] attempts=1, solo=1, hordes=0", "  \u2022 Peaceful"), source.messages);

        source = new CommandSourceStack();
        dispatcher.execute("zombiespawns reset", source);
        assertEquals(List.of("Zombie spawn stats reset."), source.messages);
        assertTrue(Spawner.STATS.isEmpty());
        source = new CommandSourceStack();
        dispatcher.execute("zombiespawns", source);
        assertEquals(List.of(), source.messages);
    }

    private static Screen openConfigScreen(Minecraft minecraft, Screen parent) {
        // The client-setup handler registers the factory that extension then returns.
        ZombieDaytimeMod.ClientInit.onClientSetup(new FMLClientSetupEvent());
        ConfigScreenFactory factory = ModLoadingContext.get().extension(ConfigScreenFactory.class);
        Screen screen = factory.screenFunction().apply(minecraft, parent);
        minecraft.m_91152_(screen);
        // Widget positions follow this 640x360 layout; parent may be null, as one test passes.
        screen.init(minecraft, 640, 360);
        return screen;
    }

    private static AbstractWidget widget(Screen screen, String label) {
        // Labels must match exactly, including the (Max: …) suffix; orElseThrow fails the test
        // when none does.
        return screen.children.stream().filter(w -> w.message.getString().equals(label)).findFirst().orElseThrow();
    }

    private static List<String> drawn(Screen screen, AbstractWidget hovered) {
        GuiGraphics graphics = new GuiGraphics();
        // The mouse sits one pixel inside the widget, where m_5953_ is true, so that widget's
        // hover tooltip is drawn.
        screen.m_88315_(graphics, hovered.x + 1, hovered.y + 1, 0f);
        return graphics.drawn;
    }

    @Test
    void configScreenShowsTheConfigAndApplyWritesClampedValues() {
        Config.hordeSize.set(12);
        Screen screen = openConfigScreen(new Minecraft(), null);
        EditBox hordeSize = (EditBox) widget(screen, "Horde size (Max: 40)");
        EditBox overworld = (EditBox) widget(screen, "Overworld chance (Max: 1)");
        EditBox ticks = (EditBox) widget(screen, "Ticks per pass");
        EditBox tries = (EditBox) widget(screen, "Tries per player");
        List<String> drawn = drawn(screen, hordeSize);
        assertTrue(drawn.containsAll(List.of("Zombie Daytime Spawner Settings", "Dimension Toggles", "General Settings",
                "Horde size (Max: 40)", "12", "0.25", "Enable hordes: ON", "Apply", "Done")), drawn.toString());
        assertTrue(drawn.contains("Set number of zombies per horde."));
        assertFalse(drawn(screen, tries).contains("Set number of zombies per horde."));

        hordeSize.m_94144_("99");
        overworld.m_94144_("5");
        // Text that is not a number is refused and the box keeps what it had, so 1.5x leaves 5 and
        // x leaves an empty box.
        overworld.m_94144_("1.5x");
        ticks.m_94144_("1000");
        tries.m_94144_("");
        tries.m_94144_("x");
        assertEquals(List.of("5", ""), List.of(overworld.m_94155_(), tries.m_94155_()));
        widget(screen, "Enable hordes").onPress();
        // Apply clamps each field to its range: 99 becomes 40, 5 becomes 1.0 and 1000 becomes 400,
        // while the empty box leaves tries at 6.
        widget(screen, "Apply").onPress();

        assertEquals(40, Config.hordeSize.get());
        assertEquals(1.0, Config.spawnChanceOverworld.get());
        assertEquals(400, Config.tickPeriod.get());
        assertEquals(6, Config.candidateTriesPerPlayer.get());
        assertFalse(Config.hordesEnabled.get());
    }

    @Test
    void doneAppliesAndEscapeDoesNotBothReturnToTheParent() {
        Minecraft minecraft = new Minecraft();
        Screen parent = new Screen(Component.m_237113_("Mods"));
        Screen screen = openConfigScreen(minecraft, parent);
        ((EditBox) widget(screen, "Horde size (Max: 40)")).m_94144_("9");
        // Escape goes back to the parent without applying, so horde size stays at its default 6.
        screen.m_7379_();
        assertSame(parent, minecraft.screen);
        assertEquals(6, Config.hordeSize.get());

        screen = openConfigScreen(minecraft, parent);
        ((EditBox) widget(screen, "Horde size (Max: 40)")).m_94144_("9");
        widget(screen, "Done").onPress();
        assertSame(parent, minecraft.screen);
        assertEquals(9, Config.hordeSize.get());
    }
}
