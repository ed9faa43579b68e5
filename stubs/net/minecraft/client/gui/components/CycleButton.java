// Plain stand-in for Minecraft's CycleButton.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final Function<T, String> names;
    private final OnValueChange<T> onChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component message, Builder<T> builder, OnValueChange<T> onChange) {
        super(x, y, width, height, message);
        this.values = builder.values;
        this.names = builder.names;
        this.value = builder.initial;
        this.onChange = onChange;
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(true, false), on -> on ? "ON" : "OFF", initial);
    }

    public T m_168883_() {
        return value;
    }

    /**
     * Always steps forward and wraps, e.g. true, then false, then true; Minecraft's CycleButton
     * steps back when Shift is held.
     */
    @Override
    public void onPress() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        onChange.onValueChange(this, value);
    }

    @Override
    public String text() {
        return message.getString() + ": " + names.apply(value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final Function<T, String> names;
        private final T initial;

        private Builder(List<T> values, Function<T, String> names, T initial) {
            this.values = values;
            this.names = names;
            this.initial = initial;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component message, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, width, height, message, this, onChange);
        }
    }
}
