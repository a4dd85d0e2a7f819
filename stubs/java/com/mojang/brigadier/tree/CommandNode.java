// Stand-in: small working replacement of Mojang's Brigadier (command tree node).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final String name;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public String getName() {
        return name;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Appends even when a child of that name already exists; Brigadier's addChild merges the new
     * node into that child instead.
     */
    public void addChild(CommandNode<S> node) {
        children.add(node);
    }
}
