// Plain stand-in for Minecraft's Direction (the horizontal ones, clockwise).
package net.minecraft.core;

public enum Direction {
    NORTH, EAST, SOUTH, WEST;

    public Direction m_122427_() {
        return values()[(ordinal() + 1) % 4];
    }
}
