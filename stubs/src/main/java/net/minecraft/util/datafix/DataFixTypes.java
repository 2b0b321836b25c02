// Stand-in for Minecraft's DataFixTypes: the stand-in host upgrades no saved data.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
