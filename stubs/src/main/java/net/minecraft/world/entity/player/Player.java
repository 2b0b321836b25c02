// Stand-in for Minecraft's Player: name, offline-mode UUID, inventory, and chat printed as [NAME] text.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft, the UUID always comes from the name, as in offline mode.
 */
public class Player {
    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory();

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + name + "] " + message.getString());
    }
}
