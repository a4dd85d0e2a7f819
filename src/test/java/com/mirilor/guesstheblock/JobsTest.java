/*
 * Plays each feature of the mod end to end through Game: registration and the block list, the
 * creative tab, world data packs, both book screens, whole rounds, scoring, the network channel,
 * saving across a restart, the commands and the translations. JUnit gives each test a fresh
 * @TempDir folder, so saved data carries over only where a test builds a second Game on the same
 * folder. Most checks search the captured output for chat, screen, sound and quoted text lines.
 */
package com.mirilor.guesstheblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirilor.guesstheblock.data.GuessDataLoader;
import com.mirilor.guesstheblock.data.LocalText;
import com.mirilor.guesstheblock.game.GuessGameManager;
import com.mirilor.guesstheblock.item.GuessBookItem;
import com.mirilor.guesstheblock.network.GameStatePacket;
import com.mirilor.guesstheblock.network.GuessActionPacket;
import com.mirilor.guesstheblock.network.ModNetwork;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.registries.ForgeRegistries;

/** One test for each job the mod offers, played through the game start. */
class JobsTest {
    static final ResourceLocation TNT = new ResourceLocation("minecraft:tnt");

    @TempDir
    Path dir;

    @Test
    void loadingRegistersItemsAndSubscribers() throws IOException {
        Game game = new Game(dir);
        assertInstanceOf(GuessBookItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("guesstheblock:guess_book_wide")));
        // Six entries come from the bundled data, and the list command reports the same count.
        assertEquals(6, GuessDataLoader.entries().size());
        assertTrue(game.play("/blocktahmin list").contains("Guessable blocks (6):"));
    }

    @Test
    void creativeTabHoldsBothBooks() throws IOException {
        String out = new Game(dir).play("creative");
        assertTrue(out.contains("tab \"Guess the Block\", icon Guess Book (guesstheblock:guess_book)\n"
                + "[creative]   Guess Book (guesstheblock:guess_book)\n"
                + "[creative]   Wide Guess Book (guesstheblock:guess_book_wide)"), out);
    }

    @Test
    void dataPacksOfTheWorldAddBlocks() throws IOException {
        Path blocks = Files.createDirectories(dir.resolve("world/datapacks/extra/data/extra/guess_blocks"));
        // The block name has no namespace, so it resolves to minecraft:stone, as the list line
        // shows.
        Files.writeString(blocks.resolve("stone.json"), "{\"block\": \"stone\", \"main\": \"Grey\", \"hints\": [\"Hard\"]}");
        // The JSON is cut off, so the loader must skip it and go on: 6 bundled blocks plus stone
        // gives 7.
        Files.writeString(blocks.resolve("broken.json"), "{\"block\": ");
        String out = new Game(dir).play("/blocktahmin list");
        assertTrue(out.contains("Guessable blocks (7):") && out.contains(" - Stone (minecraft:stone)"), out);
    }

    @Test
    void usingABookOpensItsScreen() throws IOException {
        Game game = new Game(dir);
        assertTrue(game.play("/blocktahmin give", "use guesstheblock:guess_book").contains("[screen] opened GuessScreen"));
        assertTrue(game.play("use guesstheblock:guess_book_wide").contains("[screen] opened WideGuessScreen"));
        // Reloading from a manager with no roots empties the pool, so the same book now answers
        // with a chat line instead of a screen.
        GuessDataLoader.INSTANCE.reload(new ResourceManager(List.of()));
        assertTrue(game.play("use guesstheblock:guess_book").contains("[chat] No guessable blocks are loaded."));
    }

    @Test
    void verticalScreenPlaysARound() throws IOException {
        Game game = new Game(dir);
        game.play("/blocktahmin give", "use guesstheblock:guess_book", "/blocktahmin set minecraft:tnt");
        // After the click, look shows a TNT hint, so the click revealed one.
        assertTrue(game.play("click 250 285", "look").contains("\"It is red and white.\""));
        // Enter and then escape must return to the round without closing the book: the hint is
        // still shown and no close line is printed.
        String back = game.play("key enter", "key escape", "look");
        assertTrue(back.contains("\"It is red and white.\"") && !back.contains("[screen] closed"), back);
        // With one hint shown, a correct first guess is worth 5 here, against 6 with no hints in
        // the restart test.
        String out = game.play("key enter", "type TN", "key enter", "look");
        assertTrue(out.contains("[sound] minecraft:entity.player.levelup\n[sound] minecraft:ui.toast.challenge_complete\n"
                + "[particles] minecraft:totem_of_undying x60"), out);
        assertTrue(out.contains("\"Correct! +5 points\"") && out.contains("\"Score: 5  Streak: 1\""), out);
    }

    @Test
    void wideScreenPlaysARoundByDoubleClick() throws IOException {
        Game game = new Game(dir);
        game.play("/blocktahmin give", "use guesstheblock:guess_book_wide", "/blocktahmin set minecraft:glass");
        // Two clicks on the same spot guess Glass, and with no hints or wrong guesses it scores
        // the full 6.
        String out = game.play("click 430 105", "click 430 105", "look");
        assertTrue(out.contains("\"+6 points\"") && out.contains("\"Solved: 1  Best streak: 1\""), out);
        // Enter after the win starts the next round, and the round counter then reads 3.
        game.play("key enter");
        assertEquals(3, Game.round().round);
    }

    @Test
    void rulesScoreARound() throws IOException {
        new Game(dir).play("/blocktahmin set minecraft:tnt", "/blocktahmin hint");
        // Glass is wrong, so TNT after one hint and one wrong guess scores 6 - 1 - 1 = 4, and as
        // the first win it gives score 4, streak 1 and solved 1.
        GuessGameManager.guess(Game.player(), new ResourceLocation("minecraft:glass"));
        GuessGameManager.guess(Game.player(), TNT);
        assertEquals(List.of(4, 4, 1, 1), List.of(Game.round().lastPoints, Game.round().score, Game.round().streak, Game.round().solved));
    }

    @Test
    void packetsGoThroughTheChannel() throws IOException {
        new Game(dir).play("/blocktahmin set minecraft:tnt");
        // The action must reach the game through ModNetwork, which the revealed count of 1 shows.
        ModNetwork.sendToServer(GuessActionPacket.of(GuessActionPacket.Action.REVEAL_HINT));
        assertEquals(1, Game.round().revealed);
        GameStatePacket sent = new GameStatePacket(2, 3, List.of(TNT), new LocalText("a", "b"), List.of(new LocalText("c", "d")),
                4, 1, List.of(TNT), 1, TNT, 5, 4, 9, 2, 3, 7);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Decode must read the fields in the order encode wrote them, or the two packets differ.
        GameStatePacket.encode(sent, buf);
        assertEquals(sent, GameStatePacket.decode(buf));
    }

    @Test
    void roundsAndScoresSurviveARestart() throws IOException {
        Game first = new Game(dir);
        first.play("/blocktahmin set minecraft:tnt");
        GuessGameManager.guess(Game.player(), TNT);
        // Quitting must save, because the second Game on the same folder loads the round and the 6
        // points won.
        first.main.quit();
        Game again = new Game(dir);
        assertTrue(again.play("/blocktahmin answer").contains("[chat] Player's block is TNT"));
        assertTrue(again.play("/blocktahmin give", "use guesstheblock:guess_book", "look").contains("\"Score: 6  Streak: 1\""));
    }

    @Test
    void commandsDriveRounds() throws IOException {
        // With the single default player, each command reports 1 player(s).
        String out = new Game(dir).play("/blocktahmin set minecraft:glass", "/blocktahmin answer", "/blocktahmin next", "/blocktahmin reset");
        assertTrue(out.contains("Player's block is Glass\n[chat] Started a new round for 1 player(s)\n"
                + "[chat] Reset the scores of 1 player(s)"), out);
    }

    @Test
    void everyTextHasEnglishAndTurkishLines() throws IOException {
        Matcher keys;
        // The path is relative, so the test must run from the project root to find the main
        // sources.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            // Collects every quoted literal shaped like word.guesstheblock from the main sources,
            // and each one must exist in both language files.
            keys = Pattern.compile("\"([a-zA-Z]+\\.guesstheblock[a-z_.]*)\"").matcher(String.join("\n",
                    files.filter(Files::isRegularFile).map(JobsTest::read).toList()));
        }
        JsonObject en = lang("en_us");
        JsonObject tr = lang("tr_tr");
        while (keys.find()) assertTrue(en.has(keys.group(1)) && tr.has(keys.group(1)), keys.group(1));
        // A game started in Turkish shows Turkish text, and lang en_us then switches the same
        // screen to English.
        Game game = new Game(dir, "--lang", "tr_tr");
        String out = game.play("/blocktahmin give", "use guesstheblock:guess_book", "/blocktahmin set minecraft:tnt", "look");
        assertTrue(out.contains("\"Dikkatli kullan.\"") && out.contains("\"Puan: 0  Seri: 0\""), out);
        assertTrue(game.play("lang en_us", "look").contains("\"Handle with care.\""));
    }

    /**
     * Wraps IOException as an unchecked exception so the method can serve as the map function in
     * the stream above.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject lang(String code) throws IOException {
        // requireNonNull fails at once when a language file is missing from the test resources,
        // and UTF-8 keeps the Turkish characters.
        try (InputStreamReader reader = new InputStreamReader(Objects.requireNonNull(JobsTest.class.getResourceAsStream(
                "/assets/guesstheblock/lang/" + code + ".json")), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }
}
