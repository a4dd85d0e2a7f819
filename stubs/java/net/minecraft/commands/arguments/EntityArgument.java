// Stand-in for Minecraft's EntityArgument: players by name or by @a, @s, @p.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    /** players() */
    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    /** getPlayers(ctx, name): fails when no player matches */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        CommandSourceStack source = ctx.getSource();
        List<ServerPlayer> all = source.getServer().getPlayers();
        ServerPlayer self = source.getPlayer();
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> all;
            case "@s" -> self == null ? List.of() : List.of(self);
            // Here @p is the source player, or else the first player listed, not the player
            // nearest the source as in Minecraft.
            case "@p" -> self != null ? List.of(self) : all.stream().limit(1).toList();
            default -> all.stream().filter(p -> p.getScoreboardName().equals(selector)).toList();
        };
        if (found.isEmpty()) throw NO_PLAYERS.create();
        return found;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Reads one word up to a space, with none of Minecraft's selector syntax such as arguments
        // in brackets.
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw NO_PLAYERS.create();
        return reader.getString().substring(start, reader.getCursor());
    }
}
