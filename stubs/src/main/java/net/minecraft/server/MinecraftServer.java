// Stand-in for Minecraft's MinecraftServer: its players by name, registries and one world.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess() {};
    private final ServerLevel overworld;

    public MinecraftServer(Path gameDir) {
        overworld = new ServerLevel(this, new DimensionDataStorage(gameDir.resolve("world/data"), registryAccess));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
