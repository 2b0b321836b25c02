// Stand-in for Minecraft's FormattedCharSequence: a line of display text (its toString).
package net.minecraft.util;

public interface FormattedCharSequence {
}
