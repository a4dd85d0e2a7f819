// Stand-in: small working replacement of Mojang's Brigadier (text shown to players).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
