// Stand-in for Minecraft's MinecraftServer: one world, its players and its commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer(File worldFolder) {
        this.overworld = new ServerLevel(new DimensionDataStorage(new File(worldFolder, "data")));
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /**
     * Gives the dispatcher itself; Minecraft's getCommands returns a Commands object that holds
     * it.
     */
    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }
}
