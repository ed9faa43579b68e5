// Plain stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return !block.solid() && !block.liquid();
    }

    public boolean m_280296_() {
        return block.solid();
    }
}
