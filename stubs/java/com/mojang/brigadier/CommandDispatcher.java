// Stand-in: small working replacement of Mojang's Brigadier (command tree: parse, run, suggest).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.*;

public class CommandDispatcher<S> {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(
            input -> new LiteralMessage("Unknown or incomplete command: " + input));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /**
     * Each call appends a new root child, and in this stub parsing only ever reaches the first
     * literal with a given name; Brigadier merges a repeated literal into the node already
     * registered.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String input, S source) {
        return walk(input, input, source);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.getException() != null) {
            throw parse.getException();
        }
        Command<S> command = parse.getNode().getCommand();
        if (command == null) {
            throw UNKNOWN.create(input);
        }
        return command.run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> ctx = parse.getContext();
        String input = ctx.getInput();
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> walked = walk(input, input.substring(0, Math.max(start - 1, 0)), ctx.getSource());
        if (walked.getException() != null) {
            return Suggestions.empty();
        }
        ctx = walked.getContext();
        SuggestionsBuilder result = new SuggestionsBuilder(input, start);
        for (CommandNode<S> child : usableChildren(walked.getNode(), ctx.getSource())) {
            if (child instanceof ArgumentCommandNode<S, ?> arg) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                SuggestionProvider<S> custom = arg.getCustomSuggestions();
                try {
                    Suggestions found = (custom != null ? custom.getSuggestions(ctx, builder)
                            : arg.getType().listSuggestions(ctx, builder)).join();
                    found.getList().forEach(suggestion -> result.suggest(suggestion.getText()));
                } catch (CommandSyntaxException | CompletionException e) {
                    // a failing provider adds nothing
                }
            } else if (child.getName().startsWith(result.getRemaining())) {
                result.suggest(child.getName());
            }
        }
        return result.buildFuture();
    }

    // Walks `text` (all of `input` or the words before the last one) from the root, a word at a time.
    private ParseResults<S> walk(String input, String text, S source) {
        Map<String, Object> arguments = new HashMap<>();
        CommandContext<S> ctx = new CommandContext<>(source, input, arguments);
        StringReader reader = new StringReader(text);
        CommandNode<S> node = root;
        try {
            while (reader.canRead()) {
                if (node != root) {
                    reader.skip(); // the space after the previous word
                }
                node = next(node, reader, source, arguments);
            }
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(ctx, node, e);
        }
        return new ParseResults<>(ctx, node, null);
    }

    private CommandNode<S> next(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", -1)[0];
        CommandSyntaxException error = null;
        for (CommandNode<S> child : usableChildren(node, source)) {
            if (child instanceof ArgumentCommandNode<S, ?> arg) {
                try {
                    Object value = arg.getType().parse(reader);
                    if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                        arguments.put(arg.getName(), value);
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    error = error == null ? e : error;
                }
                reader.setCursor(start);
            } else if (child.getName().equals(word)) {
                reader.setCursor(start + word.length());
                return child;
            }
        }
        throw error != null ? error : UNKNOWN.create(reader.getString());
    }

    // Children of the node (or of its redirect target) the source may use, literals first.
    private static <S> List<CommandNode<S>> usableChildren(CommandNode<S> node, S source) {
        CommandNode<S> parent = node.getRedirect() != null ? node.getRedirect() : node;
        return parent.getChildren().stream().filter(child -> child.canUse(source))
                .sorted(Comparator.comparing(child -> child instanceof ArgumentCommandNode)).toList();
    }
}
