// Plain stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress action;

    private Button(int x, int y, int width, int height, Component message, OnPress action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static Builder m_253074_(Component message, OnPress action) {
        return new Builder(message, action);
    }

    @Override
    public void onPress() {
        action.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress action) {
            this.message = message;
            this.action = action;
        }

        public Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, message, action);
        }
    }
}
