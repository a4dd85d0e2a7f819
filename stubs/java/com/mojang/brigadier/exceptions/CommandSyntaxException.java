// Stand-in: small working replacement of Mojang's Brigadier (a command error for the player).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(null, null, false, false); // no stack trace: a user error
        this.message = message;
    }

    // Resolved on each call: the text may depend on the current language.
    @Override
    public String getMessage() {
        return message.getString();
    }
}
