// Plain stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19607_ = new MobEffect();

    private MobEffects() {
    }
}
