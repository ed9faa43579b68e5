// Plain stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.Supplier;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new);
    private final Supplier<T> factory;

    private EntityType(Supplier<T> factory) {
        this.factory = factory;
    }

    /**
     * The level is ignored; Minecraft's factory receives it.
     */
    public T m_20615_(Level level) {
        return factory.get();
    }
}
