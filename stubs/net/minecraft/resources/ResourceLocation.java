// Plain stand-in for Minecraft's ResourceLocation ("namespace:path").
package net.minecraft.resources;

public record ResourceLocation(String id) {
    /**
     * Any id passes here, unlike Minecraft, which throws on invalid characters.
     */
    public ResourceLocation {
        if (!id.contains(":")) id = "minecraft:" + id;
    }

    @Override
    public String toString() {
        return id;
    }
}
