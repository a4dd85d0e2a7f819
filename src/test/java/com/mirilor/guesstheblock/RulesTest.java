/*
 * Checks the rules the jobs rest on: which bad block files are skipped or cut, how texts fall back
 * between English and Turkish, how hints and wrong guesses change points and streaks, how new
 * rounds pick blocks, command permissions and targets, loading saved data with bad player keys,
 * and the guards on screen guesses. Most tests start a Game for the player, call GuessGameManager
 * or GuessDataLoader directly, and then read the PlayerGame fields.
 */
package com.mirilor.guesstheblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mirilor.guesstheblock.data.GuessDataLoader;
import com.mirilor.guesstheblock.data.LocalText;
import com.mirilor.guesstheblock.game.GuessGameManager;
import com.mirilor.guesstheblock.game.GuessSavedData;
import com.mirilor.guesstheblock.game.PlayerGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

/** The rules and error paths the jobs rest on. */
class RulesTest {
    static final ResourceLocation TNT = new ResourceLocation("minecraft:tnt");
    static final ResourceLocation GLASS = new ResourceLocation("minecraft:glass");

    @TempDir
    Path dir;

    @Test
    void badDataFilesAreSkippedAndLongOnesCut() throws IOException {
        Path blocks = Files.createDirectories(dir.resolve("t/guess_blocks"));
        // a has no block, b names an unknown block, c has no main and d has no hints, so all four
        // are skipped. e has six hints and is kept with five, and f and g both name glass.
        Map<String, String> files = Map.of(
                "a", "{\"main\": \"m\", \"hints\": [\"h\"]}",
                "b", "{\"block\": \"minecraft:nope\", \"main\": \"m\", \"hints\": [\"h\"]}",
                "c", "{\"block\": \"stone\", \"hints\": [\"h\"]}",
                "d", "{\"block\": \"dirt\", \"main\": \"m\", \"hints\": []}",
                "e", "{\"block\": \"sand\", \"main\": \"m\", \"hints\": [\"1\", \"2\", \"3\", \"4\", \"5\", \"6\"]}",
                "f", "{\"block\": \"glass\", \"main\": \"first\", \"hints\": [\"h\"]}",
                "g", "{\"block\": \"glass\", \"main\": \"second\", \"hints\": [\"h\"]}");
        for (Map.Entry<String, String> file : files.entrySet()) Files.writeString(blocks.resolve(file.getKey() + ".json"), file.getValue());
        // The reload replaces the bundled pool, so only sand and glass are left.
        GuessDataLoader.INSTANCE.reload(new ResourceManager(List.of(dir)));
        assertEquals(Set.of(new ResourceLocation("sand"), GLASS), GuessDataLoader.entries().keySet());
        assertEquals(5, GuessDataLoader.get(new ResourceLocation("sand")).hints().size());
        // Of the two glass files, the test expects the text from g to be kept.
        assertEquals("second", GuessDataLoader.get(GLASS).main().en());
    }

    @Test
    void textsFallBackToTheOtherLanguage() {
        // A plain string gives both languages the same text, and an object with one language
        // copies it to the other. An empty object or an array throws.
        assertEquals(new LocalText("x", "x"), LocalText.fromJson(JsonParser.parseString("\"x\"")));
        assertEquals(new LocalText("t", "t"), LocalText.fromJson(JsonParser.parseString("{\"tr\": \"t\"}")));
        assertEquals(new LocalText("e", "e"), LocalText.fromJson(JsonParser.parseString("{\"en\": \"e\"}")));
        assertThrows(JsonParseException.class, () -> LocalText.fromJson(JsonParser.parseString("{}")));
        assertThrows(JsonParseException.class, () -> LocalText.fromJson(JsonParser.parseString("[\"x\"]")));
    }

    @Test
    void scoringFollowsHintsWrongGuessesAndRoundState() throws IOException {
        new Game(dir).play("/blocktahmin set minecraft:tnt");
        ServerPlayer player = Game.player();
        PlayerGame game = Game.round();
        GuessGameManager.revealHint(player);
        // The second glass guess repeats the first and does not count again: with 1 hint and 1
        // wrong guess the potential is 6 - 1 - 1 = 4.
        GuessGameManager.guess(player, GLASS);
        GuessGameManager.guess(player, GLASS);
        assertEquals(List.of(1, 1, 4), List.of(game.revealed, game.wrong.size(), game.potentialPoints()));
        // The five calls leave four hints revealed, and only one of stone and cactus counts as
        // wrong. The expected 1 fits a floor, since 6 - 4 - 2 would be 0.
        for (int i = 0; i < 5; i++) GuessGameManager.revealHint(player);
        GuessGameManager.guess(player, new ResourceLocation("minecraft:stone"));
        GuessGameManager.guess(player, new ResourceLocation("minecraft:cactus"));
        assertEquals(List.of(4, 2, 1), List.of(game.revealed, game.wrong.size(), game.potentialPoints()));
        // The round is unsolved, yet the block stays TNT after nextRound.
        GuessGameManager.nextRound(player);
        assertEquals(TNT, game.current);
        GuessGameManager.guess(player, TNT);
        // The second correct guess adds nothing, so points, score, streak and solved all stay at
        // 1.
        GuessGameManager.guess(player, TNT);
        assertEquals(List.of(1, 1, 1, 1), List.of(game.lastPoints, game.score, game.streak, game.solved));
        GuessGameManager.nextRound(player);
        // A first-try win in the new round adds 6, so the score goes from 1 to 7, and streak and
        // best streak reach 2.
        GuessGameManager.guess(player, game.current);
        assertEquals(List.of(7, 2, 2, 2), List.of(game.score, game.streak, game.bestStreak, game.solved));
    }

    @Test
    void newRoundsGoThroughEveryBlockBeforeOneRepeats() throws IOException {
        new Game(dir);
        Set<ResourceLocation> picked = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // Six new rounds with a null second argument cover all six bundled blocks, so no block
            // repeats before each one has been picked.
            GuessGameManager.newRound(Game.player(), null);
            picked.add(Game.round().current);
        }
        assertEquals(6, picked.size());
        Path blocks = Files.createDirectories(dir.resolve("two/t/guess_blocks"));
        Files.writeString(blocks.resolve("a.json"), "{\"block\": \"sand\", \"main\": \"m\", \"hints\": [\"h\"]}");
        Files.writeString(blocks.resolve("b.json"), "{\"block\": \"dirt\", \"main\": \"m\", \"hints\": [\"h\"]}");
        // With a pool of two, each of the 20 new rounds must change the block, so after the first
        // one the picks alternate.
        GuessDataLoader.INSTANCE.reload(new ResourceManager(List.of(dir.resolve("two"))));
        for (int i = 0; i < 20; i++) {
            ResourceLocation last = Game.round().current;
            GuessGameManager.newRound(Game.player(), null);
            assertNotEquals(last, Game.round().current);
        }
    }

    @Test
    void commandsCheckPermissionPoolAndTargets() throws IOException {
        // Permission level 0 hides give, which reads as unknown, and the ? line shows list as the
        // only suggestion.
        Game guest = new Game(dir, "--permissionLevel", "0");
        assertTrue(guest.play("/blocktahmin give").startsWith("[chat] Unknown or incomplete command"));
        assertEquals("[suggestions] list\n", guest.play("?/blocktahmin "));
        // Bob and Ann join the default player, so @a reaches 3 players.
        Game op = new Game(dir, "--players", "Bob,Ann");
        // Stone is not in the bundled pool, so set rejects it with a chat line.
        assertEquals("[chat] minecraft:stone is not in the guess pool\n", op.play("/blocktahmin set minecraft:stone"));
        assertTrue(op.play("/guesstheblock set minecraft:glass @a").contains("for 3 player(s)"));
        for (ServerPlayer player : Game.player().f_8924_.getPlayers()) assertEquals(GLASS, GuessGameManager.game(player).current);
    }

    @Test
    void corruptPlayerKeysAreSkipped() {
        UUID id = UUID.randomUUID();
        CompoundTag game = new CompoundTag();
        game.m_128405_("Score", 3);
        CompoundTag players = new CompoundTag();
        // Score 3 goes under a key that is not a UUID and under a real one, and loading must skip
        // the first and still read the second.
        players.m_128365_("not-a-uuid", game);
        players.m_128365_(id.toString(), game);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Players", players);
        assertEquals(3, GuessSavedData.load(tag).game(id).score);
    }

    @Test
    void screensGuardTheirGuesses() throws IOException {
        Game game = new Game(dir);
        game.play("/blocktahmin give", "use guesstheblock:guess_book", "/blocktahmin set minecraft:tnt",
                "key enter", "type furn", "key enter", "key enter");
        // After the wrong guess, two clicks on one spot give no sound, and the wrong list still
        // holds a single guess.
        assertFalse(game.play("click 295 105", "click 295 105").contains("[sound]"));
        assertEquals(1, Game.round().wrong.size());
        game.play("type c", "key enter");
        assertTrue(game.play("look").contains("\"Pick the block\""));
        // On the wide book one click only selects Glass; the wide-screen test in JobsTest needs
        // two clicks to guess.
        game.play("use guesstheblock:guess_book_wide", "click 430 105");
        assertTrue(game.play("look").contains("\"Guess: Glass\""));
        // After the next command, the screen shows "Pick a block" again.
        assertTrue(game.play("/blocktahmin next", "look").contains("\"Pick a block\""));
    }
}
