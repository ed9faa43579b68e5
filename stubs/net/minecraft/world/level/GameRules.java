// Plain stand-in for Minecraft's GameRules (boolean rules, true by default).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String f_46134_ = "doMobSpawning";
    private final Map<String, Boolean> rules = new HashMap<>();

    public boolean m_46207_(String rule) {
        return rules.getOrDefault(rule, true);
    }

    // Host: sets a rule, as /gamerule does.
    public void set(String rule, boolean value) {
        rules.put(rule, value);
    }
}
