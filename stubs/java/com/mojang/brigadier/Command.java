// Stand-in: small working replacement of Mojang's Brigadier (action of a command).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> ctx) throws CommandSyntaxException;
}
