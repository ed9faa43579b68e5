// Plain stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    BOLD, UNDERLINE
}
