// Stand-in for Minecraft's Inventory: 36 slots of stacks of at most 64.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    /** Takes up to count from the slot and returns what it took. */
    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = items.get(slot).split(count);
        if (items.get(slot).isEmpty()) {
            items.set(slot, ItemStack.EMPTY);
        }
        return taken;
    }

    /** Moves as much of the stack in as fits; the stack keeps what did not fit, and then this is false. */
    public boolean add(ItemStack stack) {
        // Fills slots in order; Minecraft's tops up matching stacks before empty ones.
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            ItemStack held = items.get(slot);
            if (held.isEmpty()) {
                held = new ItemStack(stack.getItem(), 0);
                items.set(slot, held);
            }
            if (held.getItem() == stack.getItem()) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK_SIZE - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
