// Plain stand-in for Minecraft's FormattedCharSequence: one line of text to draw.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
