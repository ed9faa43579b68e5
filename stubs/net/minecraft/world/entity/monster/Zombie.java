// Plain stand-in for Minecraft's Zombie: it keeps what it is given.
package net.minecraft.world.entity.monster;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;

public class Zombie extends Entity {
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    public MobSpawnType spawnType;

    /**
     * Only records the spawn type; Minecraft's Zombie also picks gear and baby form.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  SpawnGroupData groupData, CompoundTag tag) {
        this.spawnType = spawnType;
        return groupData != null ? groupData : new SpawnGroupData() { };
    }

    /**
     * Always accepts; Minecraft can refuse an effect and return false.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }
}
