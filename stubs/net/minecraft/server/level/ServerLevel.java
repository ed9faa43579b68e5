// Plain stand-in for Minecraft's ServerLevel: a flat world of one floor block, air above it, and a roof if the host sets one.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    private static final BlockState AIR = new BlockState(new Block("minecraft:air", false, false));

    public final RandomSource f_46441_;
    public final List<Entity> entities = new ArrayList<>();
    public final GameRules gameRules = new GameRules();
    public Difficulty difficulty = Difficulty.NORMAL;
    public boolean day = true;
    public Block roof; // host: a one-block layer at y=127, as the Nether's bedrock roof
    private final ResourceKey<Level> dimension;
    private final BlockState floor;
    private final int floorTop;

    // Host: the floor fills every column from the min build height up to floorTop (exclusive).
    public ServerLevel(String dimension, Block floor, int floorTop) {
        this.dimension = new ResourceKey<>(new ResourceLocation(dimension));
        this.floor = new BlockState(floor);
        this.floorTop = floorTop;
        this.f_46441_ = new RandomSource(dimension.hashCode());
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e.x, e.y, e.z)).map(type::cast).toList();
    }

    /**
     * The heightmap type is ignored in this stub, which always scans down for the first non-air
     * block; Minecraft keeps a separate height per type, so leaves or fluids count differently
     * there.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return MIN_Y;
    }

    public int m_141937_() {
        return MIN_Y;
    }

    public BlockState m_8055_(BlockPos pos) {
        if (roof != null && pos.y() == 127) return new BlockState(roof);
        return pos.y() >= MIN_Y && pos.y() < floorTop ? floor : AIR;
    }

    public FluidState m_6425_(BlockPos pos) {
        return new FluidState(!m_8055_(pos).block().liquid());
    }

    public boolean m_45772_(AABB box) {
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++)
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++)
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_280296_()) return false;
        return true;
    }

    /**
     * The position is ignored here; Minecraft's local difficulty also depends on how long the
     * chunk has been inhabited and on the moon phase.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(difficulty);
    }

    public boolean m_46461_() {
        return day;
    }

    public boolean m_45527_(BlockPos pos) {
        return pos.y() >= m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.x(), pos.z());
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }
}
