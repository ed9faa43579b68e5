// Plain stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /**
     * No length cap here; Minecraft's EditBox truncates to its maximum length first.
     */
    public void m_94144_(String value) {
        if (filter.test(value)) this.value = value;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public String text() {
        return value;
    }
}
