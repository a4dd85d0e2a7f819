// Stand-in: small working replacement of Mojang's Brigadier (outcome of parsing a command).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context; // input, source, parsed arguments
    private final CommandNode<S> node; // last node reached
    private final CommandSyntaxException exception; // null when the whole input parsed

    public ParseResults(CommandContext<S> context, CommandNode<S> node, CommandSyntaxException exception) {
        this.context = context;
        this.node = node;
        this.exception = exception;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    public CommandNode<S> getNode() {
        return node;
    }

    public CommandSyntaxException getException() {
        return exception;
    }
}
