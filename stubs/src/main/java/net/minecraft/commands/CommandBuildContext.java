// Stand-in for Minecraft's CommandBuildContext: the registries commands are built with.
package net.minecraft.commands;

public interface CommandBuildContext {
}
