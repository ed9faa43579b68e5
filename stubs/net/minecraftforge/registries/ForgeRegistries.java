// Plain stand-in for Forge's ForgeRegistries (blocks only, named by their registry name).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final BlockRegistry BLOCKS = new BlockRegistry();

    private ForgeRegistries() {
    }

    public static final class BlockRegistry {
        public ResourceLocation getKey(Block block) {
            // No registry lookup, unlike Forge.
            return new ResourceLocation(block.name());
        }
    }
}
