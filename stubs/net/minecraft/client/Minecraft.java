// Plain stand-in for Minecraft's client (only the screen it shows).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public Screen screen;

    public void m_91152_(Screen screen) {
        this.screen = screen;
    }
}
