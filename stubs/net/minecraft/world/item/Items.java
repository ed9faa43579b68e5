// Plain stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42468_ = new Item();

    private Items() {
    }
}
