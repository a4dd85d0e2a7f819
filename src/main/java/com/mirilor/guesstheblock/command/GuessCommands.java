/*
 * Registers a command tree whose subcommands list the guess pool, hand out the two guess book
 * items, and drive per-player games through GuessGameManager. Every subcommand except list takes
 * an optional targets selector and otherwise falls back to the sender via self, so each handler
 * gets a collection of players and loops over it. The handlers that change a player's game (set,
 * next, reset) call GuessGameManager.sync for that player right after the change. Handlers return
 * the number of players acted on, or the pool size for list, as the command result.
 */
package com.mirilor.guesstheblock.command;

import com.mirilor.guesstheblock.ModItems;
import com.mirilor.guesstheblock.data.GuessDataLoader;
import com.mirilor.guesstheblock.game.GuessGameManager;
import com.mirilor.guesstheblock.game.PlayerGame;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Commands for inspecting the pool and driving games.
 * The same tree is registered under {@code /blocktahmin} and {@code /guesstheblock}.
 */
public final class GuessCommands {

    /**
     * Thrown by set when the given id has no entry in the loaded pool; the id reaches the
     * translation in its string form.
     */
    private static final DynamicCommandExceptionType NOT_IN_POOL = new DynamicCommandExceptionType(
            id -> Component.m_237110_("command.guesstheblock.not_in_pool", String.valueOf(id)));

    /**
     * Reads the pool each time suggestions are asked for, so entries added or dropped by a data
     * reload show up without registering the command again.
     */
    private static final SuggestionProvider<CommandSourceStack> POOL_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82926_(GuessDataLoader.ids(), builder);

    private GuessCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every subcommand except list carries a requires check on the source with level 2. Each
        // player subcommand has two executes points: one on its literal, which acts on the sender,
        // and one on the targets argument.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("blocktahmin")
                .then(Commands.m_82127_("list")
                        .executes(GuessCommands::list))
                .then(Commands.m_82127_("give")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> give(ctx, self(ctx)))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> give(ctx, EntityArgument.m_91477_(ctx, "targets")))))
                .then(Commands.m_82127_("open")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> open(ctx, self(ctx), false))
                        .then(Commands.m_82127_("wide")
                                .executes(ctx -> open(ctx, self(ctx), true))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> open(ctx, EntityArgument.m_91477_(ctx, "targets"), true))))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> open(ctx, EntityArgument.m_91477_(ctx, "targets"), false))))
                .then(Commands.m_82127_("set")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("block", ResourceLocationArgument.m_106984_())
                                .suggests(POOL_SUGGESTIONS)
                                .executes(ctx -> set(ctx, self(ctx)))
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> set(ctx, EntityArgument.m_91477_(ctx, "targets"))))))
                .then(Commands.m_82127_("next")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> next(ctx, self(ctx)))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> next(ctx, EntityArgument.m_91477_(ctx, "targets")))))
                .then(Commands.m_82127_("hint")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> hint(ctx, self(ctx)))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> hint(ctx, EntityArgument.m_91477_(ctx, "targets")))))
                .then(Commands.m_82127_("answer")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> answer(ctx, self(ctx)))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> answer(ctx, EntityArgument.m_91477_(ctx, "targets")))))
                .then(Commands.m_82127_("reset")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> reset(ctx, self(ctx)))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ctx -> reset(ctx, EntityArgument.m_91477_(ctx, "targets")))));

        // The root must be registered first because the alias redirects to the node returned here;
        // the alias then reuses the whole subtree, requires checks included.
        LiteralCommandNode<CommandSourceStack> node = dispatcher.register(root);
        dispatcher.register(Commands.m_82127_("guesstheblock").redirect(node));
    }

    /** "self" when a command is run without targets; errors for non-player sources like the console. */
    private static Collection<ServerPlayer> self(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Wrapping the sender in a one-element list lets handlers treat a run without targets the
        // same as a selector that matched one player.
        return List.of(ctx.getSource().m_81375_());
    }

    private static Component blockName(ResourceLocation id) {
        // When the registry lookup yields null, the raw id text is used, so list and answer still
        // print something for that id.
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        return block != null ? block.m_49954_() : Component.m_237113_(id.toString());
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        Collection<ResourceLocation> ids = GuessDataLoader.ids();
        // Header with the pool size, then one line per id showing the block name and the id in
        // brackets. With an empty pool only the header is sent and the command returns 0. Lines
        // follow the pool map's order, which is the sorted file order in which each block first
        // appeared.
        MutableComponent text = Component.m_237110_("command.guesstheblock.list", ids.size())
                .m_130940_(ChatFormatting.GOLD);
        for (ResourceLocation id : ids) {
            text.m_7220_(Component.m_237113_("\n - ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(blockName(id).m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" (" + id + ")").m_130940_(ChatFormatting.GRAY));
        }
        // The second argument is false here, as in set, next and answer, and true in give and
        // reset.
        ctx.getSource().m_288197_(() -> text, false);
        return ids.size();
    }

    private static int give(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players) {
        // Each target gets one new GUESS_BOOK and one new GUESS_BOOK_WIDE stack per run, so
        // running the command twice gives two of each.
        for (ServerPlayer player : players) {
            for (ItemStack stack : List.of(
                    new ItemStack(ModItems.GUESS_BOOK.get()), new ItemStack(ModItems.GUESS_BOOK_WIDE.get()))) {
                // When the inventory call returns false, the same stack is passed to m_36176_
                // instead.
                if (!player.m_150109_().m_36054_(stack)) {
                    player.m_36176_(stack, false);
                }
            }
        }
        // One feedback line for all targets, carrying only their count.
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.guesstheblock.give", players.size()), true);
        return players.size();
    }

    private static int open(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players, boolean wide) {
        for (ServerPlayer player : players) {
            // No feedback goes to the source; the effect of the wide flag is decided inside
            // GuessGameManager.open.
            GuessGameManager.open(player, wide);
        }
        return players.size();
    }

    private static int set(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players)
            throws CommandSyntaxException {
        // The argument accepts any well-formed id, since suggestions do not restrict input, so the
        // pool check below is the real gate.
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "block");
        // This check runs before any player is touched, so an id missing from the pool aborts the
        // whole command and no player's round changes.
        if (GuessDataLoader.get(id) == null) {
            throw NOT_IN_POOL.create(id);
        }
        for (ServerPlayer player : players) {
            // For each player, sync is called only after newRound, so it runs on the updated game.
            GuessGameManager.newRound(player, id);
            GuessGameManager.sync(player);
        }
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.guesstheblock.set", blockName(id), players.size()), false);
        return players.size();
    }

    private static int next(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // Passes null where set passes a checked pool id; no pool check happens on this path.
            GuessGameManager.newRound(player, null);
            GuessGameManager.sync(player);
        }
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.guesstheblock.next", players.size()), false);
        return players.size();
    }

    private static int hint(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // Sends no feedback to the source; like open, it only returns the target count.
            GuessGameManager.revealHint(player);
        }
        return players.size();
    }

    private static int answer(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // Each target's answer goes to the command source as its own yellow line; a game whose
            // current is null shows "-".
            PlayerGame game = GuessGameManager.game(player);
            Component name = game.current != null ? blockName(game.current) : Component.m_237113_("-");
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("command.guesstheblock.answer", player.m_5446_(), name)
                            .m_130940_(ChatFormatting.YELLOW), false);
        }
        return players.size();
    }

    private static int reset(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // The score reset is followed by sync, the same pattern as in set and next.
            GuessGameManager.resetScore(player);
            GuessGameManager.sync(player);
        }
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.guesstheblock.reset", players.size()), true);
        return players.size();
    }
}
