package com.example.zombie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.example.zombie.ZombieDaytimeMod.Config;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ZombieDaytimeModTest {

    @AfterEach
    void resetConfigAndStats() {
        Config.SPEC.values.values().forEach(ZombieDaytimeModTest::reset);
        ZombieDaytimeMod.Spawner.STATS.clear();
    }

    private static <T> void reset(ForgeConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    @Test
    void loadingRegistersCommonConfigWithItsDefaults() {
        new ZombieDaytimeMod();

        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertEquals(20, Config.SPEC.values.size());
        assertEquals(true, Config.SPEC.values.get("dimensions.netherZombies").get());
        assertEquals(0.25, Config.SPEC.values.get("chances.spawnChanceOverworld").get());
        assertEquals(List.of("minecraft:netherrack"), Config.SPEC.values.get("blocks.spawnBlocksNether").get());
        assertEquals(List.of(), Config.SPEC.values.get("blocks.spawnBlocksOverworld").get());
        assertEquals(40, Config.SPEC.values.get("limits.maxZombies").get());
        assertEquals(6, Config.SPEC.values.get("hordes.hordeSize").get());
        assertEquals(40, Config.SPEC.values.get("runtime.tickPeriod").get());
        assertEquals(96, Config.SPEC.values.get("distance.maxDistanceFromPlayer").get());
        assertEquals(30, Config.SPEC.values.get("daytime_survival.daylightFireResSeconds").get());
    }
}
