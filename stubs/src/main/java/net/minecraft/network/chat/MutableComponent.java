// Stand-in for Minecraft's MutableComponent: a text that is also its own display line.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component, FormattedCharSequence {
    private final String text;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
