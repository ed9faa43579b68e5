/*
 * Adds daytime zombie spawning to a Forge server, driven by a config spec that both the spawner
 * and an in-game screen read and write. When at least tickPeriod ticks have passed since the last
 * pass, the spawner visits each server level and checks game rules, difficulty and per-dimension
 * switches. For each player it then rolls a chance, checks a zombie soft cap and tries a few
 * random positions until one passes the distance, block-list and space checks, where it spawns one
 * zombie or a horde. Each level's counters and its last ten rejection reasons go into a shared map
 * that /zombiespawns prints or clears. On the client, the config screen shows the current values
 * and writes clamped values back when Apply or Done is pressed.
 */
package com.example.zombie;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

@Mod(ZombieDaytimeMod.MODID)
public class ZombieDaytimeMod {
    public static final String MODID = "zombiemod";

    /**
     * Registering as COMMON means the same spec is loaded on both client and server, so the
     * spawner and the config screen read the same values.
     */
    public ZombieDaytimeMod() {
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    // -----------------------------
    // Config
    // -----------------------------
    public static final class Config {
        /**
         * Built once in the static block below. Each value's allowed range is enforced by the
         * spec, and the config screen clamps its input to the same ranges before calling set.
         */
        public static final ForgeConfigSpec SPEC;

        // Dimensions
        public static final ForgeConfigSpec.BooleanValue netherZombies;
        public static final ForgeConfigSpec.BooleanValue endZombies;

        // Spawn chances (per player pass)
        public static final ForgeConfigSpec.DoubleValue spawnChanceOverworld;
        public static final ForgeConfigSpec.DoubleValue spawnChanceNether;
        public static final ForgeConfigSpec.DoubleValue spawnChanceEnd;

        // Block lists per dimension
        public static final ForgeConfigSpec.ConfigValue<List<? extends String>> spawnBlocksOverworld;
        public static final ForgeConfigSpec.ConfigValue<List<? extends String>> spawnBlocksNether;
        public static final ForgeConfigSpec.ConfigValue<List<? extends String>> spawnBlocksEnd;

        // Zombie limits & distribution (soft cap near player)
        public static final ForgeConfigSpec.IntValue maxZombies;      // 0 = unlimited
        public static final ForgeConfigSpec.IntValue softCapRadius;   // counting radius

        // Hordes
        public static final ForgeConfigSpec.BooleanValue hordesEnabled;
        public static final ForgeConfigSpec.IntValue hordeSize;
        public static final ForgeConfigSpec.DoubleValue hordeChance; // chance to form a horde vs solo when valid

        // Anti-lag & cadence
        public static final ForgeConfigSpec.IntValue tickPeriod;
        public static final ForgeConfigSpec.IntValue candidateTriesPerPlayer;
        public static final ForgeConfigSpec.IntValue chunkCheckRadius;
        public static final ForgeConfigSpec.IntValue minDistanceFromPlayer;
        public static final ForgeConfigSpec.IntValue maxDistanceFromPlayer;

        // Daytime survival tweaks
        public static final ForgeConfigSpec.IntValue daylightFireResSeconds;   // 0 = disabled
        public static final ForgeConfigSpec.DoubleValue helmetOnDaySpawnChance; // used if fire resistance is 0

        static {
            // Each push/pop pair groups the following keys under a named section in the config
            // file. A missing pop would nest every later section inside the earlier one.
            ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

            b.push("dimensions");
            netherZombies = b.comment("Enable daytime Zombie spawns in the Nether (true/false). Set to false to fully disable Nether spawns.")
                    .define("netherZombies", true);
            endZombies = b.comment("Enable daytime Zombie spawns in the End (true/false). Set to false to fully disable End spawns.")
                    .define("endZombies", true);
            b.pop();

            b.push("chances");
            spawnChanceOverworld = b.comment("Overworld spawn chance per player pass (0.0 = never, 1.0 = every pass). Tip: set to 0.0 to disable Overworld spawns.")
                    .defineInRange("spawnChanceOverworld", 0.25, 0.0, 1.0);
            spawnChanceNether   = b.comment("Nether spawn chance per player pass (0.0 = never, 1.0 = every pass).")
                    .defineInRange("spawnChanceNether", 0.25, 0.0, 1.0);
            spawnChanceEnd      = b.comment("End spawn chance per player pass (0.0 = never, 1.0 = every pass).")
                    .defineInRange("spawnChanceEnd", 0.25, 0.0, 1.0);
            b.pop();

            b.push("blocks");
            // The validator only accepts String elements. An empty list (the Overworld default)
            // makes isAllowedBaseBlock accept any block under the spawn position.
            spawnBlocksOverworld = b.comment("Allowed base blocks in the Overworld by registry name. Empty = allow ANY solid block. Example: [\"minecraft:grass_block\", \"minecraft:stone\"]")
                    .defineListAllowEmpty("spawnBlocksOverworld",
                            List::of,
                            o -> o instanceof String);
            spawnBlocksNether = b.comment("Allowed base blocks in the Nether by registry name. Example default includes netherrack.")
                    .defineListAllowEmpty("spawnBlocksNether",
                            () -> List.of("minecraft:netherrack"),
                            o -> o instanceof String);
            spawnBlocksEnd = b.comment("Allowed base blocks in the End by registry name. Example default includes end_stone.")
                    .defineListAllowEmpty("spawnBlocksEnd",
                            () -> List.of("minecraft:end_stone"),
                            o -> o instanceof String);
            b.pop();

            b.push("limits");
            maxZombies = b.comment("Soft cap of Zombies near each player. 0 = unlimited. When reached, spawns show the reason \"Soft cap near player\".")
                    .defineInRange("maxZombies", 40, 0, 500);
            softCapRadius = b.comment("Search radius (in blocks) when counting nearby Zombies for the soft cap. Larger radius = stricter cap.")
                    .defineInRange("softCapRadius", 128, 16, 256);
            b.pop();

            b.push("hordes");
            hordesEnabled = b.comment("Enable horde spawns. When true, some valid candidates become groups instead of singles.")
                    .define("hordesEnabled", true);
            hordeSize     = b.comment("Target size of a horde (2..40). Followers still need valid space and may be fewer on rough terrain.")
                    .defineInRange("hordeSize", 6, 2, 40);
            hordeChance   = b.comment("Chance that a valid candidate becomes a HORDE instead of a SOLO when hordesEnabled=true (0.0..1.0). 0.0 = always solo, 1.0 = always horde.")
                    .defineInRange("hordeChance", 0.35, 0.0, 1.0);
            b.pop();

            b.push("runtime");
            tickPeriod            = b.comment("Ticks between spawn passes. Lower = more frequent attempts (more mobs, more CPU). 20 ticks = ~1 second.")
                    .defineInRange("tickPeriod", 40, 1, 400);
            candidateTriesPerPlayer = b.comment("How many candidate positions to try per player each pass. Higher = more chances to find space, more CPU.")
                    .defineInRange("candidateTriesPerPlayer", 6, 1, 32);
            chunkCheckRadius      = b.comment("Radius (in chunks) around each player to pick random candidates. Increase if using a large maxDistanceFromPlayer.")
                    .defineInRange("chunkCheckRadius", 2, 1, 8);
            b.pop();

            b.push("distance");
            minDistanceFromPlayer = b.comment("Minimum horizontal distance (in blocks) from the player for spawn candidates. Vanilla natural mobs use ~24.")
                    .defineInRange("minDistanceFromPlayer", 24, 0, 256);
            // The range here does not depend on minDistanceFromPlayer. The spawner and applyValues
            // both force max to be at least min + 1.
            maxDistanceFromPlayer = b.comment("Maximum horizontal distance (in blocks) from the player for spawn candidates. Must be > minDistanceFromPlayer. Increase chunkCheckRadius to reach far distances.")
                    .defineInRange("maxDistanceFromPlayer", 96, 16, 256);
            b.pop();

            b.push("daytime_survival");
            daylightFireResSeconds  = b.comment("Seconds of Fire Resistance applied to day spawns if they can see sky (0 = disabled). If 0, the helmet option below can protect them instead.")
                    .defineInRange("daylightFireResSeconds", 30, 0, 120);
            helmetOnDaySpawnChance  = b.comment("If Fire Resistance is 0, chance to give an iron helmet to protect from sun (0.0..1.0). 1.0 = always helmet.")
                    .defineInRange("helmetOnDaySpawnChance", 0.0, 0.0, 1.0);
            b.pop();

            SPEC = b.build();
        }
    }

    // -----------------------------
    // Spawner logic + stats
    // -----------------------------
    @Mod.EventBusSubscriber(modid = MODID)
    public static class Spawner {

        /**
         * Per-level counters. attempts counts every candidate that is rejected or ends a player's
         * tries, not the number of zombies spawned, and spawnedHordes counts groups rather than
         * the zombies in them.
         */
        public static class Stats {
            public int attempts = 0;
            public int spawnedSolo = 0;
            public int spawnedHordes = 0;
            /**
             * Holds at most ten reasons. The oldest is dropped before an eleventh is added, so the
             * command always shows the ten most recent, oldest first.
             */
            private final Deque<String> reasons = new ArrayDeque<>(10);

            public void reason(String r) {
                if (reasons.size() == 10) reasons.removeFirst();
                reasons.addLast(r);
            }
            /**
             * Returns a snapshot copy, so the command's loop is unaffected by later calls to
             * reason.
             */
            public List<String> lastReasons() { return List.copyOf(reasons); }
        }

        /**
         * Shared between the tick handler, which creates entries through computeIfAbsent, and the
         * command, which reads and clears it. After a reset, entries reappear on the next pass.
         */
        public static final Map<ResourceKey<Level>, Stats> STATS = new HashMap<>();
        /**
         * Tick value of the last pass. It is static, so it survives across server restarts within
         * one game session; the check below treats a smaller now as a fresh start.
         */
        private static long lastRun = 0L;

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent e) {
            // Runs once per tick, at the END phase only, so the pass is not done twice per tick.
            if (e.phase != TickEvent.Phase.END) return;
            MinecraftServer server = e.getServer();
            if (server == null) return;

            long now = server.m_129921_();
            int period = Math.max(1, Config.tickPeriod.get());
            // the tick counter starts over with a new server, so a smaller value means a fresh run
            if (now >= lastRun && now - lastRun < period) return;
            // With period 40 and lastRun 100, now = 139 is skipped and now = 140 runs and sets
            // lastRun to 140.
            lastRun = now;

            for (ServerLevel level : server.m_129785_()) {
                ResourceKey<Level> key = level.m_46472_();
                Stats stats = STATS.computeIfAbsent(key, k -> new Stats());

                // Each level-wide rejection records one reason and skips the whole level without
                // touching attempts.
                if (!level.m_46469_().m_46207_(GameRules.f_46134_)) {
                    stats.reason("doMobSpawning=false");
                    continue;
                }
                if (level.m_46791_() == Difficulty.PEACEFUL) {
                    stats.reason("Peaceful");
                    continue;
                }

                // The dimension id string selects the on/off switch, the chance and the block
                // list. Any dimension other than the three listed gets false and is skipped as
                // "Dim disabled".
                String dim = key.m_135782_().toString();
                boolean dimEnabled =
                        switch (dim) {
                            case "minecraft:overworld" -> true;
                            case "minecraft:the_nether" -> Config.netherZombies.get();
                            case "minecraft:the_end" -> Config.endZombies.get();
                            default -> false;
                        };
                if (!dimEnabled) { stats.reason("Dim disabled"); continue; }

                // Same switch again, giving the chance as a float for the comparison with the
                // per-player draw.
                float chance =
                        switch (dim) {
                            case "minecraft:overworld" -> Config.spawnChanceOverworld.get().floatValue();
                            case "minecraft:the_nether" -> Config.spawnChanceNether.get().floatValue();
                            case "minecraft:the_end" -> Config.spawnChanceEnd.get().floatValue();
                            default -> 0.0f;
                        };
                if (chance <= 0f) { stats.reason("Chance=0"); continue; }

                // Clamped to at least 1, so each player that passes the chance and the cap gets at
                // least one candidate.
                int tries = Math.max(1, Config.candidateTriesPerPlayer.get());
                int ring  = Math.max(1, Config.chunkCheckRadius.get());

                // Every player in the level is handled independently, with its own chance roll,
                // cap check and tries.
                for (ServerPlayer player : level.m_6907_()) {
                    if (level.f_46441_.m_188501_() > chance) continue; // per-player chance

                    // soft cap
                    if (!underSoftCap(level, player.m_20183_(), Config.softCapRadius.get(), Config.maxZombies.get())) {
                        // A capped player counts one attempt and gets no candidate tries during
                        // this pass.
                        stats.reason("Soft cap near player");
                        stats.attempts++;
                        continue;
                    }

                    for (int i = 0; i < tries; i++) {
                        // Returns null when no floor is found, which counts as an attempt and
                        // moves on to the next try.
                        BlockPos pos = randomSurfacePosNearPlayer(level, player, ring, dim);
                        if (pos == null) {
                            stats.reason("NoPos");
                            stats.attempts++;
                            continue;
                        }

                        // distance rings
                        int minD = Math.max(0, Config.minDistanceFromPlayer.get());
                        // Forces maxD above minD; with min 30 and max 20, maxD becomes 31, so the
                        // ring is never empty.
                        int maxD = Math.max(minD + 1, Config.maxDistanceFromPlayer.get());
                        int dx = pos.m_123341_() - player.m_20183_().m_123341_();
                        int dz = pos.m_123343_() - player.m_20183_().m_123343_();
                        // Horizontal squared distance only, so height differences are ignored.
                        // With min 24 and max 96, dx = 30 and dz = 40 give 2500, which lies
                        // between 576 and 9216 and passes.
                        int d2 = dx * dx + dz * dz;
                        if (d2 < minD * minD) { stats.reason("Too close to player"); stats.attempts++; continue; }
                        if (d2 > maxD * maxD) { stats.reason("Too far from player"); stats.attempts++; continue; }

                        // allowed base block
                        if (!isAllowedBaseBlock(level, pos.m_7495_(), dim)) { stats.reason("Block disallowed"); stats.attempts++; continue; }

                        // ground, space, fluid and collision checks at the position
                        String fail = canSpawnHere(level, pos);
                        // canSpawnHere returns the first failing check's text, which is recorded
                        // verbatim as the reason.
                        if (fail != null) { stats.reason(fail); stats.attempts++; continue; }

                        // hordes or solo
                        boolean doHorde = Config.hordesEnabled.get() && level.f_46441_.m_188501_() < Config.hordeChance.get();
                        // A horde that places no zombie at all falls back to one solo spawn at the
                        // same position.
                        if (doHorde) {
                            int size = Mth.m_14045_(Config.hordeSize.get(), 2, 40);
                            int count = spawnHorde(level, pos, size, dim);
                            // Incremented once per horde with at least one zombie, whatever the
                            // number of zombies placed.
                            if (count > 0) stats.spawnedHordes++;
                            else if (spawnOne(level, pos)) stats.spawnedSolo++;
                        } else {
                            if (spawnOne(level, pos)) stats.spawnedSolo++;
                        }

                        // Counted whether or not the spawn succeeded. The break then ends this
                        // player's tries even when spawnOne returned false.
                        stats.attempts++;
                        break; // one spawn per player per pass
                    }
                }
            }
        }

        // /zombiespawns table + reset
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Registers /zombiespawns, which prints per-level counters and reasons, and its reset
            // subcommand. No permission requirement is attached in the builder.
            event.getDispatcher().register(
                    Commands.m_82127_("zombiespawns")
                            .executes(ctx -> {
                                CommandSourceStack src = ctx.getSource();
                                // Prints one summary line per level that has stats, followed by
                                // that level's recent reasons, bulleted.
                                for (var entry : STATS.entrySet()) {
                                    var key = entry.getKey();
                                    var s = entry.getValue();
                                    src.m_288197_(() -> Component.m_237113_(
                                            "[" + key.m_135782_() + "] attempts=" + s.attempts +
                                                    ", solo=" + s.spawnedSolo + ", hordes=" + s.spawnedHordes), false);

                                    for (String r : s.lastReasons()) {
                                        src.m_288197_(() -> Component.m_237113_("  \u2022 " + r), false);
                                    }
                                }
                                // Returning 1 reports success to the command dispatcher.
                                return 1;
                            })
                            .then(Commands.m_82127_("reset").executes(ctx -> {
                                // Clears all levels at once. Counters restart from zero as the
                                // next pass recreates the entries.
                                STATS.clear();
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Zombie spawn stats reset."), false);
                                return 1;
                            }))
            );
        }

        // -------- helpers ----------

        private static boolean underSoftCap(ServerLevel level, BlockPos center, int radius, int maxZ) {
            // A maxZ of 0 or less disables the cap and skips the entity search entirely.
            if (maxZ <= 0) return true;
            // Counts Zombie instances in a box built from the player's block position and the
            // radius, so zombies above and below also count. Where Zombie subclasses exist, they
            // match the class query as well.
            List<Zombie> nearby = level.m_45976_(
                    Zombie.class,
                    new AABB(center).m_82400_(radius)
            );
            // Strictly below the cap: with maxZ 40, 39 nearby zombies allows a spawn and 40 blocks
            // it.
            return nearby.size() < maxZ;
        }

        /**
         * Picks a random chunk within chunkRadius of the player's chunk, then a random column
         * inside it. nextInt(-r, r + 1) is inclusive of both ends, so r = 2 covers a 5×5 chunk
         * square, 80 blocks wide.
         */
        private static BlockPos randomSurfacePosNearPlayer(ServerLevel level, ServerPlayer p, int chunkRadius, String dimId) {
            ThreadLocalRandom rng = ThreadLocalRandom.current();
            int dxChunks = rng.nextInt(-chunkRadius, chunkRadius + 1);
            int dzChunks = rng.nextInt(-chunkRadius, chunkRadius + 1);
            int x = (p.m_146902_().f_45578_ + dxChunks) * 16 + rng.nextInt(0, 16);
            int z = (p.m_146902_().f_45579_ + dzChunks) * 16 + rng.nextInt(0, 16);

            int y;
            // the Nether's heightmap stops on its bedrock roof: look for a floor from the player's height down instead
            if (dimId.equals("minecraft:the_nether")) {
                // Scans down from the player's height for the first column cell that is air with a
                // non-air cell directly below. If none is found before the lower bound, y ends at
                // that bound and null is returned.
                for (y = p.m_20183_().m_123342_(); y > level.m_141937_(); y--)
                    if (level.m_8055_(new BlockPos(x, y, z)).m_60795_() && !level.m_8055_(new BlockPos(x, y - 1, z)).m_60795_()) break;
            } else {
                // Uses the heightmap column height at (x, z) outside the Nether.
                y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            }
            // Reaching the level's lower bound means no usable floor was found in this column.
            if (y <= level.m_141937_()) return null;
            BlockPos pos = new BlockPos(x, y, z);
            // Steps up one block when the chosen cell is not air, so the returned position is
            // meant to be the cell a zombie's feet would occupy.
            if (!level.m_8055_(pos).m_60795_()) pos = pos.m_7494_();
            return pos;
        }

        private static boolean isAllowedBaseBlock(ServerLevel level, BlockPos base, String dimId) {
            List<? extends String> ids = switch (dimId) {
                case "minecraft:overworld" -> Config.spawnBlocksOverworld.get();
                case "minecraft:the_nether" -> Config.spawnBlocksNether.get();
                case "minecraft:the_end" -> Config.spawnBlocksEnd.get();
                default -> List.of();
            };
            // Also reached for any unknown dimension, because the switch gives an empty list
            // there.
            if (ids.isEmpty()) return true; // allow any solid if list empty
            // Compares registry names as strings, such as "minecraft:netherrack". An unregistered
            // block yields null and is rejected.
            ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(level.m_8055_(base).m_60734_());
            return rl != null && ids.contains(rl.toString());
        }

        /**
         * The checks run in a fixed order and the first failure wins, so a position with both a
         * fluid and a solid block at the feet reports "Feet not air".
         */
        private static String canSpawnHere(ServerLevel level, BlockPos pos) {
            if (!level.m_8055_(pos.m_7495_()).m_280296_()) return "No solid ground";
            if (!level.m_8055_(pos).m_60795_())   return "Feet not air";
            if (!level.m_8055_(pos.m_7494_()).m_60795_()) return "No headroom";
            if (!level.m_6425_(pos).m_76178_())   return "Fluid at feet";
            // Last and costliest check: the block box at pos must be free of collisions before
            // null (success) is returned.
            if (!level.m_45772_(new AABB(pos)))
                return "Collision";
            return null;
        }

        private static boolean spawnOne(ServerLevel level, BlockPos pos) {
            // The entity is created but not yet in the world. A null result means nothing can be
            // added, so the spawn fails.
            Zombie z = EntityType.f_20501_.m_20615_(level);
            if (z == null) return false;

            z.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360.0f, 0.0f);

            // Finalization runs before any effect or equipment is applied. A null result aborts
            // the spawn, and the entity is never added.
            if (z.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null) == null) return false;

            // Day protection only applies when both time-of-day and sky checks pass at the spawn
            // cell. Spawns under cover get neither effect nor helmet.
            if (level.m_46461_() && level.m_45527_(pos)) {
                int seconds = Math.max(0, Config.daylightFireResSeconds.get());
                if (seconds > 0) {
                    // Effect durations are in ticks, so 30 seconds becomes 600 ticks. Amplifier 0
                    // is the lowest level, and the two false flags control the effect's ambient
                    // and particle display.
                    z.m_7292_(new MobEffectInstance(MobEffects.f_19607_, seconds * 20, 0, false, false));
                } else if (level.f_46441_.m_188501_() < Config.helmetOnDaySpawnChance.get().floatValue()) {
                    // The helmet is only a fallback when the fire-resistance time is set to 0.
                    z.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                    z.m_21409_(EquipmentSlot.HEAD, 0.0f);
                }
            }

            // Added last, so the zombie enters the world already positioned, finalized and
            // equipped.
            level.m_7967_(z);
            return true;
        }

        // Spawn a leader at origin, then followers along an outward spiral at nearby elevations
        private static int spawnHorde(ServerLevel level, BlockPos origin, int size, String dimId) {
            // Leader at origin counts toward size. If the leader fails, followers still fill up to
            // size on their own.
            int spawned = 0;

            // leader
            if (canSpawnHere(level, origin) == null && spawnOne(level, origin)) spawned++;

            // followers: spiral ring around origin, on the dimension's allowed base blocks
            int legLen = 1; int moved = 0; int turns = 0;
            // x and z are the spiral's offset from origin. Legs run 1, 1, 2, 2, 3, 3 … blocks,
            // turning after each leg.
            int x=0, z=0;
            Direction dir = Direction.NORTH;
            // Ends when size zombies are placed or the spiral grows too large. With legs up to 16
            // blocks, at most 272 offsets are tried, each at five heights.
            while (spawned < size) {
                switch (dir) {
                    case NORTH -> z--;
                    case EAST  -> x++;
                    case SOUTH -> z++;
                    case WEST  -> x--;
                    default -> {}
                }
                // moved counts steps on the current leg, and the offset is tested after every
                // single step.
                moved++;
                BlockPos p = origin.m_7918_(x, 0, z);

                // try heights from two above to two below (handles uneven terrain)
                for (int dy = 2; dy >= -2; dy--) {
                    // Heights run from two above to two below the origin level; the first height
                    // passing all three checks places the follower.
                    BlockPos test = p.m_6630_(dy);
                    // Followers, unlike the leader, must also stand on an allowed base block.
                    // spawnOne is only reached after both checks pass.
                    if (canSpawnHere(level, test) == null && isAllowedBaseBlock(level, test.m_7495_(), dimId) && spawnOne(level, test)) {
                        spawned++;
                        break;
                    }
                }

                // At the end of a leg the direction changes and, every second turn, the leg grows
                // by one block: turn 1 keeps 1, turn 2 gives 2, turn 4 gives 3.
                if (moved >= legLen) {
                    moved = 0;
                    dir = dir.m_122427_();
                    turns++;
                    if (turns % 2 == 0) legLen++;
                    // legLen passes 16 at turn 32, which stops the spiral even if fewer than size
                    // zombies were placed.
                    if (legLen > 16) break;
                }
            }
            // Can be 0 when neither the leader nor any follower fit, which makes the caller fall
            // back to a single spawn.
            return spawned;
        }
    }

    // -----------------------------
    // Client: config screen button & registration
    // -----------------------------
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientInit {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Registered during client setup on the mod bus, so the mod list's config button opens
            // ZDConfigScreen with the current screen as parent.
            ModLoadingContext.get().registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ZDConfigScreen(parent))
            );
        }
    }

    // -----------------------------
    // Advanced in-game config screen (two-column, headers, subtitles, tooltips)
    // -----------------------------
    static class ZDConfigScreen extends Screen {
        /**
         * Screen to return to on Done or close.
         */
        private final Screen parent;

        private CycleButton<Boolean> netherToggle;
        private CycleButton<Boolean> endToggle;
        private CycleButton<Boolean> hordesToggle;

        private EditBox chanceOver;
        private EditBox chanceNether;
        private EditBox chanceEnd;

        private EditBox hordeSizeBox;
        private EditBox hordeChanceBox;

        private EditBox tickPeriodBox;
        private EditBox triesBox;
        private EditBox chunkRadiusBox;

        private EditBox minDistBox;
        private EditBox maxDistBox;

        private EditBox softCapBox;
        private EditBox maxZombiesBox;

        private EditBox fireResBox;
        private EditBox helmetChanceBox;

        /**
         * Tooltip lines keyed by widget, checked against the mouse position in the render method.
         */
        private final Map<AbstractWidget, List<Component>> tooltips = new HashMap<>();

        /**
         * Adds the widget to the screen and records a tooltip only for non-empty text, so a null
         * or empty desc shows none.
         */
        private <T extends AbstractWidget> T addWithTooltip(T w, String desc) {
            m_142416_(w);
            if (desc != null && !desc.isEmpty())
                tooltips.put(w, List.of(Component.m_237113_(desc)));
            return w;
        }

        /**
         * Draws a bold, underlined title and returns the y for the next row: the header's own
         * height plus a 6 px gap below it.
         */
        private int addSectionHeader(int x, int y, String title) {
            m_169394_(new StringWidget(
                    x, y, 180, this.f_96547_.f_92710_,
                    Component.m_237113_(title)
                            .m_130944_(ChatFormatting.BOLD, ChatFormatting.UNDERLINE),
                    this.f_96547_
            ));
            return y + this.f_96547_.f_92710_ + 6;
        }

        protected ZDConfigScreen(Screen parent) {
            super(Component.m_237113_("Zombie Daytime Spawner Settings"));
            this.parent = parent;
        }

        /**
         * Rebuilds every widget from the current config values, so each time this runs the screen
         * shows what is stored rather than unsaved edits.
         */
        @Override
        protected void m_7856_() {
            // Both columns are 180 px wide: the left one ends at the middle, and the right one
            // starts 10 px past it.
            int leftX  = f_96543_ / 2 - 180;
            int rightX = f_96543_ / 2 + 10;
            int yL = 40;
            int yR = 40;

            int LABEL = this.f_96547_.f_92710_;
            // One row is a label line, a 20 px box and an 8 px gap. With a 9 px label that gives
            // 37 px per row.
            int ROW   = LABEL + 20 + 8;

            // ====== LEFT COLUMN ======
            // Dimension toggles
            yL = addSectionHeader(leftX, yL, "Dimension Toggles");

            // Toggle callbacks do nothing: the state is read only in applyValues, so flipping a
            // toggle changes nothing until Apply or Done.
            netherToggle = addWithTooltip(
                    CycleButton.m_168916_(ZombieDaytimeMod.Config.netherZombies.get())
                            .m_168936_(leftX, yL, 180, 20, Component.m_237113_("Enable Nether spawns"), (btn, val) -> {}),
                    "Allow ZDD zombie spawns in the Nether.");
            yL += 24;

            endToggle = addWithTooltip(
                    CycleButton.m_168916_(ZombieDaytimeMod.Config.endZombies.get())
                            .m_168936_(leftX, yL, 180, 20, Component.m_237113_("Enable End spawns"), (btn, val) -> {}),
                    "Allow ZDD zombie spawns in The End.");
            yL += 24;

            hordesToggle = addWithTooltip(
                    CycleButton.m_168916_(ZombieDaytimeMod.Config.hordesEnabled.get())
                            .m_168936_(leftX, yL, 180, 20, Component.m_237113_("Enable hordes"), (btn, val) -> {}),
                    "When ON, valid spawns can become grouped spawns (see Horde options below).");
            // Larger gap before the next section header than between toggles.
            yL += 28;

            // Chances
            yL = addSectionHeader(leftX, yL, "Chance per dimension");

            // Each labeled box returns the EditBox only; its label widget is added separately
            // inside the helper.
            chanceOver = labeledFloatBox(leftX, yL, "Overworld chance (Max: 1)",
                    "Percent chance per tick period to spawn in the Overworld (PER PLAYER (1 = 100% chance/every tick))", ZombieDaytimeMod.Config.spawnChanceOverworld.get());
            yL += ROW;

            chanceNether = labeledFloatBox(leftX, yL, "Nether chance (Max: 1)",
                    "Percent chance per tick period to spawn in the Nether (PER PLAYER (1 = 100% chance/every tick))", ZombieDaytimeMod.Config.spawnChanceNether.get());
            yL += ROW;

            chanceEnd = labeledFloatBox(leftX, yL, "End chance (Max: 1)",
                    "Percent chance per tick period to spawn in the End (PER PLAYER (1 = 100% chance/every tick))", ZombieDaytimeMod.Config.spawnChanceEnd.get());
            yL += ROW;

            // Hordes
            yL = addSectionHeader(leftX, yL, "Hordes");

            hordeSizeBox = labeledIntBox(leftX, yL, "Horde size (Max: 40)",
                    "Set number of zombies per horde.", ZombieDaytimeMod.Config.hordeSize.get());
            yL += ROW;

            hordeChanceBox = labeledFloatBox(leftX, yL, "Horde chance (Max: 1)",
                    "Chance to instead spawn a horde when enabled.", ZombieDaytimeMod.Config.hordeChance.get());
            // end left column

            // ====== RIGHT COLUMN ======
            yR = addSectionHeader(rightX, yR, "General Settings");

            tickPeriodBox = labeledIntBox(rightX, yR, "Ticks per pass",
                    "Ticks between spawn passes/tries. 20 \u2248 spawn pass every 1s.", ZombieDaytimeMod.Config.tickPeriod.get());
            yR += ROW;

            triesBox = labeledIntBox(rightX, yR, "Tries per player",
                    "How many valid spawns to try per pass.", ZombieDaytimeMod.Config.candidateTriesPerPlayer.get());
            yR += ROW;

            chunkRadiusBox = labeledIntBox(rightX, yR, "Chunk ring radius",
                    "Chunks around player to sample candidates.", ZombieDaytimeMod.Config.chunkCheckRadius.get());
            yR += ROW;

            yR = addSectionHeader(rightX, yR, "Distance");

            minDistBox = labeledIntBox(rightX, yR, "Min distance from player",
                    "Number of blocks closest to you that zombies can spawn (vanilla: 24).",  ZombieDaytimeMod.Config.minDistanceFromPlayer.get());

            yR += ROW;

            maxDistBox = labeledIntBox(rightX, yR, "Max distance from player",
                    "Number of blocks away from you that zombies can spawn",  ZombieDaytimeMod.Config.maxDistanceFromPlayer.get());
            yR += ROW;

            softCapBox     = labeledIntBox(rightX, yR, "Soft-cap radius",
                    "Radius used when counting nearby Zombies for soft cap.", ZombieDaytimeMod.Config.softCapRadius.get());
            yR += ROW;

            maxZombiesBox  = labeledIntBox(rightX, yR, "Max zombies near player",
                    "Soft cap value. 0 = unlimited.", ZombieDaytimeMod.Config.maxZombies.get());
            yR += ROW;

            yR = addSectionHeader(rightX, yR, "Daytime survival");

            fireResBox = labeledIntBox(rightX, yR, "Fire Resistance Time",
                    "Give Fire Resistance to day spawns with sky access.", ZombieDaytimeMod.Config.daylightFireResSeconds.get());
            yR += ROW;

            helmetChanceBox = labeledFloatBox(rightX, yR, "Helmet chance (Max: 1)",
                    "If FireRes=0, chance to give an iron helmet.", ZombieDaytimeMod.Config.helmetOnDaySpawnChance.get());

            // Footer
            m_142416_(Button.m_253074_(Component.m_237113_("Apply"), b -> applyValues())
                    .m_252794_(f_96543_ / 2 - 155, f_96544_ - 28).m_253046_(150, 20).m_253136_());

            // Done applies the values and then returns to the parent screen. Apply alone keeps
            // this screen open.
            m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> {
                        applyValues();
                        if (f_96541_ != null) f_96541_.m_91152_(parent);
                    })
                    .m_252794_(f_96543_ / 2 + 5, f_96544_ - 28).m_253046_(150, 20).m_253136_());
        }

        // Build int box with label
        private EditBox labeledIntBox(int x, int y, String label, String desc, int value) {
            int W = 180;
            m_169394_(new StringWidget(x, y, W, this.f_96547_.f_92710_, Component.m_237113_(label), this.f_96547_));
            EditBox box = new EditBox(this.f_96547_, x, y + this.f_96547_.f_92710_ + 2, W, 20, Component.m_237113_(label));
            // Seeds the text from the current config value, which is also the fallback used by
            // getInt when parsing fails.
            box.m_94144_(Integer.toString(value));
            // The filter runs on every edit, so a lone "-" or an empty box is allowed while
            // typing. getInt later maps those to the fallback.
            box.m_94153_(s -> s.isEmpty() || s.matches("-?[0-9]+"));
            return addWithTooltip(box, desc);
        }

        // Build float box with label
        private EditBox labeledFloatBox(int x, int y, String label, String desc, double value) {
            int W = 180;
            m_169394_(new StringWidget(x, y, W, this.f_96547_.f_92710_, Component.m_237113_(label), this.f_96547_));
            EditBox box = new EditBox(this.f_96547_, x, y + this.f_96547_.f_92710_ + 2, W, 20, Component.m_237113_(label));
            box.m_94144_(Double.toString(value));
            // Accepts partial decimals such as "-", "." or "0." so typing is not blocked.
            // Double.toString values like 0.25 pass this pattern.
            box.m_94153_(s -> s.isEmpty() || s.matches("-?[0-9]*([.][0-9]*)?"));
            return addWithTooltip(box, desc);
        }

        private int getInt(EditBox box, int def) {
            // Any parse failure (empty text, "-", or a number too large for int) returns def, so
            // bad input leaves that setting unchanged.
            try { return Integer.parseInt(box.m_94155_()); } catch (Exception ignored) { return def; }
        }
        private double getDouble(EditBox box, double def) {
            try { return Double.parseDouble(box.m_94155_()); } catch (Exception ignored) { return def; }
        }

        private void applyValues() {
            // Dimensions
            ZombieDaytimeMod.Config.netherZombies.set(netherToggle.m_168883_());
            // Toggles are written directly; no clamping is needed for booleans.
            ZombieDaytimeMod.Config.endZombies.set(endToggle.m_168883_());
            ZombieDaytimeMod.Config.hordesEnabled.set(hordesToggle.m_168883_());

            // Chances
            double over  = Mth.m_14008_(getDouble(chanceOver,  ZombieDaytimeMod.Config.spawnChanceOverworld.get()), 0.0, 1.0);
            // Each chance is clamped to 0..1 before set, matching the spec ranges; typing 2.5
            // stores 1.0.
            double nether = Mth.m_14008_(getDouble(chanceNether,ZombieDaytimeMod.Config.spawnChanceNether.get()),   0.0, 1.0);
            double end   = Mth.m_14008_(getDouble(chanceEnd,   ZombieDaytimeMod.Config.spawnChanceEnd.get()),      0.0, 1.0);
            ZombieDaytimeMod.Config.spawnChanceOverworld.set(over);
            ZombieDaytimeMod.Config.spawnChanceNether.set(nether);
            ZombieDaytimeMod.Config.spawnChanceEnd.set(end);

            // Hordes
            int hSize = Mth.m_14045_(getInt(hordeSizeBox,  ZombieDaytimeMod.Config.hordeSize.get()), 2, 40);
            // Horde size is clamped to 2..40 and horde chance to 0..1, the same bounds as the
            // spec.
            double hCh = Mth.m_14008_(getDouble(hordeChanceBox, ZombieDaytimeMod.Config.hordeChance.get()), 0.0, 1.0);
            ZombieDaytimeMod.Config.hordeSize.set(hSize);
            ZombieDaytimeMod.Config.hordeChance.set(hCh);

            // Runtime
            ZombieDaytimeMod.Config.tickPeriod.set(Mth.m_14045_(getInt(tickPeriodBox, ZombieDaytimeMod.Config.tickPeriod.get()), 1, 400));
            // Each runtime value is clamped to its spec range: tries to 1..32 and chunk radius to
            // 1..8.
            ZombieDaytimeMod.Config.candidateTriesPerPlayer.set(Mth.m_14045_(getInt(triesBox, ZombieDaytimeMod.Config.candidateTriesPerPlayer.get()), 1, 32));
            ZombieDaytimeMod.Config.chunkCheckRadius.set(Mth.m_14045_(getInt(chunkRadiusBox, ZombieDaytimeMod.Config.chunkCheckRadius.get()), 1, 8));

            // Distances (keep min < max)
            int minD = Mth.m_14045_(getInt(minDistBox, ZombieDaytimeMod.Config.minDistanceFromPlayer.get()), 0, 256);
            // Max is clamped to at least min + 1, capped at 256. With min 100 and a typed max of
            // 50, max becomes 101. With min 256, both become 256.
            int maxD = Mth.m_14045_(getInt(maxDistBox, ZombieDaytimeMod.Config.maxDistanceFromPlayer.get()), Math.min(minD + 1, 256), 256);
            ZombieDaytimeMod.Config.minDistanceFromPlayer.set(minD);
            ZombieDaytimeMod.Config.maxDistanceFromPlayer.set(maxD);

            // Soft cap
            ZombieDaytimeMod.Config.softCapRadius.set(Mth.m_14045_(getInt(softCapBox, ZombieDaytimeMod.Config.softCapRadius.get()), 16, 256));
            // Soft-cap radius is clamped to 16..256 and the zombie cap to 0..500, where 0 disables
            // the cap in underSoftCap.
            ZombieDaytimeMod.Config.maxZombies.set(Mth.m_14045_(getInt(maxZombiesBox, ZombieDaytimeMod.Config.maxZombies.get()), 0, 500));

            // Daylight
            int fr = Mth.m_14045_(getInt(fireResBox, ZombieDaytimeMod.Config.daylightFireResSeconds.get()), 0, 120);
            // Fire resistance is clamped to 0..120 seconds and the helmet chance to 0..1.
            double helm = Mth.m_14008_(getDouble(helmetChanceBox, ZombieDaytimeMod.Config.helmetOnDaySpawnChance.get()), 0.0, 1.0);
            ZombieDaytimeMod.Config.daylightFireResSeconds.set(fr);
            ZombieDaytimeMod.Config.helmetOnDaySpawnChance.set(helm);
        }

        @Override
        public void m_7379_() {
            // Closing returns to the parent without calling applyValues, so unapplied edits are
            // dropped.
            if (f_96541_ != null) f_96541_.m_91152_(parent);
        }

        @Override
        public void m_88315_(@NotNull GuiGraphics gfx, int mouseX, int mouseY, float partialTicks) {
            // Background and title are drawn first so the widgets rendered by super appear on top
            // of them.
            m_280273_(gfx);
            gfx.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 10, 0xFFFFFF);
            // Widgets are drawn before the tooltip loop, so tooltips end up above every widget.
            super.m_88315_(gfx, mouseX, mouseY, partialTicks);

            // Render multi-line tooltips
            for (Map.Entry<AbstractWidget, List<Component>> e : tooltips.entrySet()) {
                // Every widget reported as under the mouse gets its tooltip drawn at the cursor.
                // If widgets overlapped, several tooltips would be drawn.
                if (e.getKey().m_5953_(mouseX, mouseY)) {
                    List<FormattedCharSequence> lines = e.getValue().stream()
                            .map(Component::m_7532_)
                            .collect(Collectors.toList());
                    // Lines are converted to formatted sequences so the multi-line tooltip call
                    // can draw them one per line.
                    gfx.m_280245_(this.f_96547_, lines, mouseX, mouseY);
                }
            }
        }
    }
}
