// Plain stand-in for Minecraft's AbstractWidget: draws its text when rendered.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final Component message;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    // Host: the text this widget draws.
    public String text() {
        return message.getString();
    }

    public void render(GuiGraphics graphics) {
        graphics.drawn.add(text());
    }

    // Host: a click on it.
    public void onPress() {
    }
}
