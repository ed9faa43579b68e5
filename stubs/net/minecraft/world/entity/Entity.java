// Plain stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public abstract class Entity {
    public double x;
    public double y;
    public double z;

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public ChunkPos m_146902_() {
        BlockPos pos = m_20183_();
        return new ChunkPos(pos.x() >> 4, pos.z() >> 4);
    }

    /**
     * Ignores the rotations; Minecraft's Entity also sets yaw and pitch.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
