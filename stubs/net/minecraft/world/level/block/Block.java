// Plain stand-in for Minecraft's Block, with its registry name.
package net.minecraft.world.level.block;

public record Block(String name, boolean solid, boolean liquid) {
}
