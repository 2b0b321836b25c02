// Stand-in for Minecraft's client: its player, its open screen and a 427 x 240 GUI window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Player player;
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Sizes every screen at 427 x 240, where Minecraft uses the window's GUI-scaled width
            // and height.
            screen.init(this, 427, 240);
            System.out.println("[" + player.getName().getString() + "] opened " + screen.getClass().getSimpleName());
        }
    }
}
