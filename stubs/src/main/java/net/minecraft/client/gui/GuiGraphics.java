// Stand-in for Minecraft's GuiGraphics: prints each text and tooltip line it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Unlike Minecraft, scissoring clips nothing and drawString returns x, not the end of the text.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {}

    public void disableScissor() {}

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        System.out.println("text " + x + "," + y + ": " + text.getString());
        return x;
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        lines.forEach(line -> System.out.println("tooltip: " + line));
    }
}
