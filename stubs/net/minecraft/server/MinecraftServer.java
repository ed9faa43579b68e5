// Plain stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels;
    private int tickCount;

    public MinecraftServer(ServerLevel... levels) {
        this.levels = List.of(levels);
    }

    // Host: one server tick.
    public void tick() {
        tickCount++;
    }

    public int m_129921_() {
        return tickCount;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }
}
