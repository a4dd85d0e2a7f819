// Stand-in: small working replacement of Mojang's Brigadier (kind of command error).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
