// Stand-in for Minecraft's NBT Tag; tags are saved to disk by Java serialization.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    int TAG_COMPOUND = 10;
}
