// Stand-in for Minecraft's Component: chat and screen text. With no language files here, a
// translatable text reads as its key followed by its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key + Arrays.toString(args));
    }

    default FormattedCharSequence getVisualOrderText() {
        return literal(getString());
    }
}
