// Plain stand-in for Minecraft's GuiGraphics: it keeps the text drawn, for the host to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        lines.forEach(line -> drawn.add(line.text()));
    }
}
