/*
 * Runs the game for a test: builds Main with --gameDir set to the given folder plus any extra
 * settings, feeds it input lines, and returns what it printed. The static helpers go through
 * Minecraft.m_91087_(), which returns the latest client built, so they follow the last Game
 * created.
 */
package com.mirilor.guesstheblock;

import com.mirilor.guesstheblock.game.GuessGameManager;
import com.mirilor.guesstheblock.game.PlayerGame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/** The game as the README's start command runs it, played line by line. */
final class Game {
    final Main main;

    Game(Path dir, String... settings) throws IOException {
        // Settings come after the folder, so new Game(dir, "--lang", "tr_tr") passes --gameDir,
        // dir, --lang, tr_tr.
        main = new Main(Stream.concat(Stream.of("--gameDir", dir.toString()), Stream.of(settings)).toArray(String[]::new));
    }

    /** Plays the lines and returns what the game printed. */
    String play(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 on both ends keeps Turkish output intact, and System.out is restored in finally
        // even if a line throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) main.input(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static ServerPlayer player() {
        return Minecraft.m_91087_().player;
    }

    static PlayerGame round() {
        return GuessGameManager.game(player());
    }
}
