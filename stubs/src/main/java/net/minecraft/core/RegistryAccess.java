// Stand-in for Minecraft's RegistryAccess: the server's registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
