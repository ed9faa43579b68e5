// Plain stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /**
     * Style is dropped here; Minecraft keeps it.
     */
    default FormattedCharSequence m_7532_() {
        return new FormattedCharSequence(getString());
    }
}
