/*
 * Runs the client screen for a block-guessing round: a left column with score, the main clue and
 * numbered hint rows, and a right column with a searchable, scrollable grid of candidate blocks,
 * or a result panel once the round is no longer playing. State arrives as a GameStatePacket
 * through the constructor and applyState, which compares the old and new packets to start flash
 * timers, clear the selection on a new round and rebuild the candidate list when the pool changes.
 * The pool is sorted into sortedPool, and refilter narrows it by the search query into filtered,
 * which hit-testing, drawing, scrolling and the Enter key all index. Selecting is local, while
 * guesses, hint reveals and next-round requests go to the server as GuessActionPacket, and the
 * screen waits for the next state to see their effect.
 */
package com.mirilor.guesstheblock.client;

import com.mirilor.guesstheblock.game.PlayerGame;
import com.mirilor.guesstheblock.network.GameStatePacket;
import com.mirilor.guesstheblock.network.GuessActionPacket;
import com.mirilor.guesstheblock.network.ModNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public class WideGuessScreen extends Screen implements GuessStateView {

    /**
     * Horizontal layout adds up as PAD + LEFT_W + GAP + RIGHT_W = 8 + 200 + 12 + 164 = 384,
     * leaving 8 px of the 392-wide panel on the right.
     */
    private static final int W = 392;
    private static final int H = 240;
    private static final int PAD = 8;
    private static final int LEFT_W = 200;
    private static final int GAP = 12;
    private static final int RIGHT_W = 164;
    /**
     * The grid is COLS cells of CELL px each, so 8 * 20 = 160 px wide inside the 164-px right
     * column.
     */
    private static final int CELL = 20;
    private static final int COLS = 8;
    /**
     * Used both as the pitch of each hint row and as the distance of the button row above the
     * panel's bottom edge.
     */
    private static final int HINT_ROW_H = 26;

    private static final int COL_PANEL = 0xF0181820;
    private static final int COL_BORDER = 0xFF5B4A8C;
    private static final int COL_GOLD = 0xFFFFC94A;
    private static final int COL_TEXT = 0xFFFFFFFF;
    private static final int COL_MUTED = 0xFF9A9AAE;
    private static final int COL_GREEN = 0xFF5CE07A;
    private static final int COL_RED = 0xFFE05C5C;

    /**
     * Always the latest packet; applyState keeps the previous one only long enough to compare the
     * two.
     */
    private GameStatePacket state;
    /**
     * sortedPool holds the whole pool in name order, and filtered holds the entries matching the
     * query, in the same order.
     */
    private final List<ResourceLocation> sortedPool = new ArrayList<>();
    private final List<ResourceLocation> filtered = new ArrayList<>();
    /**
     * stackCache keeps one stack per id for icon drawing, and searchCache holds the normalized
     * search text per id, rebuilt with the pool.
     */
    private final Map<ResourceLocation, ItemStack> stackCache = new HashMap<>();
    private final Map<ResourceLocation, String> searchCache = new HashMap<>();

    /**
     * The candidate a guess submits. It is cleared on a new round, when it shows up in wrong(), or
     * when the search filters it out.
     */
    @Nullable
    private ResourceLocation selected;
    private String query = "";
    /**
     * Index of the first visible grid row, kept within 0..maxScroll().
     */
    private int scrollRow;
    /**
     * lastClickTime and lastClicked detect a second click on the same cell within 300 ms.
     */
    private long lastClickTime;
    @Nullable
    private ResourceLocation lastClicked;
    /**
     * Millisecond timestamps that drive the border flash and the answer pop; -1 means no animation
     * is running.
     */
    private long winTime = -1;
    private long wrongTime = -1;

    private int left;
    private int top;
    /**
     * The widgets stay null until m_7856_ runs, so updateWidgets and applyState check search
     * first.
     */
    private EditBox search;
    private Button hintButton;
    private Button guessButton;
    private Button nextButton;

    public WideGuessScreen(GameStatePacket state) {
        super(Component.m_237115_("gui.guesstheblock.title"));
        this.state = state;
        // Built here so sortedPool is filled before m_7856_ puts its size into the search hint.
        rebuildPool();
    }

    /**
     * Detects what changed between the old and new packet, so effects fire once per transition and
     * not on every packet.
     */
    @Override
    public void applyState(GameStatePacket next) {
        GameStatePacket prev = this.state;
        this.state = next;
        // The win flash starts only on the playing-to-won transition, so a repeated won packet
        // does not restart it.
        if (prev.status() == PlayerGame.STATUS_PLAYING && next.status() == PlayerGame.STATUS_WON) {
            winTime = Util.m_137550_();
        }
        // A longer wrong list means a new wrong guess arrived; for example, going from 2 to 3
        // entries starts the red flash.
        if (next.wrong().size() > prev.wrong().size()) {
            wrongTime = Util.m_137550_();
        }
        // This runs after the timer checks, so a packet that both changes the round and reports a
        // win leaves both timers at -1.
        boolean newRound = next.round() != prev.round();
        if (newRound) {
            selected = null;
            winTime = -1;
            wrongTime = -1;
            if (search != null) {
                search.m_94144_("");
            }
        }
        // A selection that proved wrong is dropped so it cannot be submitted again.
        if (selected != null && next.wrong().contains(selected)) {
            selected = null;
        }
        // Rebuilding re-sorts and recomputes every name, so it runs only when the pool list
        // actually differs.
        if (!prev.pool().equals(next.pool())) {
            rebuildPool();
        }
        updateWidgets();
    }

    private boolean playing() {
        return state.status() == PlayerGame.STATUS_PLAYING;
    }

    /**
     * The result is passed to get on the main clue and the hints to choose which text variant is
     * shown.
     */
    private static boolean turkish() {
        return Minecraft.m_91087_().m_91102_().m_264236_().startsWith("tr");
    }

    private ItemStack stackFor(ResourceLocation id) {
        // Ids missing from the block registry cache the empty stack, which draws no icon.
        return stackCache.computeIfAbsent(id, key -> {
            Block block = ForgeRegistries.BLOCKS.getValue(key);
            return block == null ? ItemStack.f_41583_ : new ItemStack(block.m_5456_());
        });
    }

    private Component nameFor(ResourceLocation id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        // Unregistered ids fall back to the raw id string as their name.
        return block != null ? block.m_49954_() : Component.m_237113_(id.toString());
    }

    private void rebuildPool() {
        sortedPool.clear();
        sortedPool.addAll(state.pool());
        searchCache.clear();
        for (ResourceLocation id : sortedPool) {
            // Search text is the display name plus the path with underscores as spaces, so a path
            // like oak_planks also matches the query "oak planks".
            searchCache.put(id, normalize(nameFor(id).getString() + " " + id.m_135815_().replace('_', ' ')));
        }
        sortedPool.sort(Comparator.comparing(id -> normalize(nameFor(id).getString())));
        // Refilter is needed because the old filtered list may hold ids that are gone from the new
        // pool.
        refilter();
    }

    private void refilter() {
        filtered.clear();
        String q = normalize(query.trim());
        for (ResourceLocation id : sortedPool) {
            // An empty query keeps every entry; otherwise it is a substring test on the cached
            // normalized text.
            if (!q.isEmpty() && !searchCache.getOrDefault(id, "").contains(q)) {
                continue;
            }
            filtered.add(id);
        }
        // Clamped because the list may have shrunk below the current scroll position.
        scrollRow = Mth.m_14045_(scrollRow, 0, maxScroll());
    }

    // Lower-cases and folds Turkish letters to ASCII so searches match either spelling
    private static String normalize(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                // Both i forms in both cases fold to 'i', so "IŞIK", "işık" and "isik" all
                // normalize to "isik".
                case 'ı', 'I', 'İ', 'i' -> out.append('i');
                case 'ğ', 'Ğ' -> out.append('g');
                case 'ü', 'Ü' -> out.append('u');
                case 'ş', 'Ş' -> out.append('s');
                case 'ö', 'Ö' -> out.append('o');
                case 'ç', 'Ç' -> out.append('c');
                default -> out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }

    private int leftX() {
        return left + PAD;
    }

    private int rightX() {
        // Gives left + 220, the start of the right column.
        return left + PAD + LEFT_W + GAP;
    }

    private int gridTop() {
        return top + 40;
    }

    /**
     * With H = 240 the buttons start at top + 208, so (208 - 40) / 20 = 8 whole rows fit.
     */
    private int gridRows() {
        int buttonsTop = top + H - 32;
        return (buttonsTop - gridTop()) / CELL;
    }

    private int gridX() {
        return rightX() + 2;
    }

    private int maxScroll() {
        // Rounds the row count up; for example, 70 matches need (70 + 7) / 8 = 9 rows, and with 8
        // visible maxScroll is 1.
        int rows = (filtered.size() + COLS - 1) / COLS;
        return Math.max(0, rows - Math.max(1, gridRowsSafe()));
    }

    private int gridRowsSafe() {
        // The constructor filters before the screen has a height, so it uses COLS as the row count
        // until the height field is set.
        return this.f_96544_ == 0 ? COLS : gridRows();
    }

    /**
     * Called whenever the screen is laid out, and rebuilds every widget from scratch; the current
     * query is copied into the new search box so typed text survives.
     */
    @Override
    protected void m_7856_() {
        left = (this.f_96543_ - W) / 2;
        top = (this.f_96544_ - H) / 2;

        // top + 240 - 26 = top + 214, the row shared by all three buttons.
        int buttonsY = top + H - HINT_ROW_H;

        search = new EditBox(this.f_96547_, rightX() + 1, top + 21, 162, 14,
                Component.m_237115_("gui.guesstheblock.search"));
        search.m_94199_(40);
        search.m_94144_(query);
        search.m_257771_(Component.m_237110_("gui.guesstheblock.search_hint", sortedPool.size())
                .m_130940_(ChatFormatting.DARK_GRAY));
        // Typing resets the scroll to the first row, re-runs the filter and drops a selection the
        // new filter hides.
        search.m_94151_(text -> {
            query = text;
            scrollRow = 0;
            refilter();
            if (selected != null && !filtered.contains(selected)) {
                selected = null;
                updateWidgets();
            }
        });
        m_142416_(search);

        // The hint and guess labels start empty, and updateWidgets fills them from state.
        hintButton = m_142416_(Button.m_253074_(Component.m_237119_(), b -> send(GuessActionPacket.Action.REVEAL_HINT))
                .m_252987_(leftX(), buttonsY, LEFT_W, 20).m_253136_());
        guessButton = m_142416_(Button.m_253074_(Component.m_237119_(), b -> guessSelected())
                .m_252987_(rightX(), buttonsY, RIGHT_W, 20).m_253136_());
        // This overlaps the hint and guess positions, but updateWidgets shows it only when the
        // other two are hidden.
        nextButton = m_142416_(Button.m_253074_(Component.m_237115_("gui.guesstheblock.next"),
                b -> send(GuessActionPacket.Action.NEXT_ROUND))
                .m_252987_(rightX() + GAP, buttonsY, 140, 20).m_253136_());

        m_264313_(search);
        // Run again now that the real height is known, so scrollRow is clamped against the actual
        // row count.
        refilter();
        updateWidgets();
    }

    /**
     * The visibility flags follow playing(). The hint button's f_93623_ also needs hints left (2
     * of 3 revealed passes, 3 of 3 does not), and the guess button's needs a selection.
     */
    private void updateWidgets() {
        if (search == null) {
            return;
        }
        boolean playing = playing();
        search.f_93624_ = playing;
        hintButton.f_93624_ = playing;
        hintButton.f_93623_ = playing && state.revealed() < state.totalHints();
        hintButton.m_93666_(Component.m_237110_("gui.guesstheblock.reveal", state.revealed(), state.totalHints()));
        guessButton.f_93624_ = playing;
        guessButton.f_93623_ = playing && selected != null;
        guessButton.m_93666_(selected == null
                ? Component.m_237115_("gui.guesstheblock.pick")
                : Component.m_237110_("gui.guesstheblock.guess", nameFor(selected)));
        nextButton.f_93624_ = !playing;
    }

    private void send(GuessActionPacket.Action action) {
        ModNetwork.sendToServer(GuessActionPacket.of(action));
    }

    private void guessSelected() {
        // The server decides if the guess is right; the screen only sees the result in the next
        // applyState.
        if (!playing() || selected == null || state.wrong().contains(selected)) {
            return;
        }
        ModNetwork.sendToServer(GuessActionPacket.guess(selected));
    }

    /**
     * Maps a pixel to a grid cell and adds the scroll offset. For example, a point at gx + 45, gy
     * + 25 is column 2, row 1; with scrollRow 3 that gives index (1 + 3) * 8 + 2 = 34. Points past
     * the end of a partial last row give null.
     */
    @Nullable
    private ResourceLocation cellAt(double mouseX, double mouseY) {
        int gx = gridX();
        int gy = gridTop();
        if (mouseX < gx || mouseY < gy) {
            return null;
        }
        int col = (int) ((mouseX - gx) / CELL);
        int row = (int) ((mouseY - gy) / CELL);
        if (col >= COLS || row >= gridRows()) {
            return null;
        }
        int index = (row + scrollRow) * COLS + col;
        return index < filtered.size() ? filtered.get(index) : null;
    }

    /**
     * A left click on a grid cell selects it unless it is already a wrong guess, and a second
     * click on the same cell within 300 ms also submits it. Any grid cell click is consumed;
     * clicks elsewhere go to super so the widgets still work.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (playing() && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            ResourceLocation id = cellAt(mouseX, mouseY);
            if (id != null) {
                if (!state.wrong().contains(id)) {
                    long now = Util.m_137550_();
                    boolean doubleClick = id.equals(lastClicked) && now - lastClickTime < 300;
                    lastClicked = id;
                    lastClickTime = now;
                    selected = id;
                    playClick();
                    updateWidgets();
                    if (doubleClick) {
                        guessSelected();
                    }
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only scrolls while the pointer is over the right column, one row per step; a positive
        // delta moves toward the first row.
        if (playing() && mouseX >= rightX() && mouseX < rightX() + RIGHT_W) {
            scrollRow = Mth.m_14045_(scrollRow - (int) Math.signum(delta), 0, maxScroll());
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Once the round is over, Enter acts as the next-round button.
            if (!playing()) {
                send(GuessActionPacket.Action.NEXT_ROUND);
                return true;
            }
            // With nothing selected, Enter picks the only remaining guessable match
            if (selected == null) {
                List<ResourceLocation> guessable = new ArrayList<>(filtered);
                guessable.removeAll(state.wrong());
                if (guessable.size() == 1) {
                    selected = guessable.get(0);
                    updateWidgets();
                }
            }
            // If no selection came out of the step above, guessSelected sends nothing, but Enter
            // is still consumed.
            guessSelected();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void playClick() {
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
    }

    /**
     * Forwards each tick to the search box, which exists only after m_7856_.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        if (search != null) {
            search.m_94120_();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * The border colour comes from the timers. Within 1500 ms of a win it switches between green
     * and gold every 120 ms, and otherwise it stays red for 500 ms after a wrong guess; the win
     * check comes first, so it wins when both timers apply.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        long now = Util.m_137550_();
        int border = COL_BORDER;
        if (winTime >= 0 && now - winTime < 1500) {
            border = (now / 120) % 2 == 0 ? COL_GREEN : COL_GOLD;
        } else if (wrongTime >= 0 && now - wrongTime < 500) {
            border = COL_RED;
        }
        g.m_280509_(left - 2, top - 2, left + W + 2, top + H + 2, border);
        g.m_280509_(left, top, left + W, top + H, COL_PANEL);

        // Sits at left + 214, inside the gap between the left column (ending at left + 208) and
        // the right column (starting at left + 220).
        int dividerX = left + PAD + LEFT_W + 6;
        g.m_280509_(dividerX, top + 18, dividerX + 1, top + H - 6, 0x40FFFFFF);

        g.m_280168_().m_85836_();
        // The title is drawn around a translated and scaled origin, so an x of minus half its
        // width centres it on the panel.
        g.m_280168_().m_252880_(left + W / 2f, top + 6, 0);
        g.m_280168_().m_85841_(1.15f, 1.15f, 1f);
        Component title = this.f_96539_.m_6881_().m_130940_(ChatFormatting.BOLD);
        g.m_280614_(this.f_96547_, title, -this.f_96547_.m_92852_(title) / 2, 0, COL_GOLD, true);
        g.m_280168_().m_85849_();

        renderLeft(g);
        if (playing()) {
            renderGrid(g, mouseX, mouseY);
        } else {
            renderResult(g, now);
        }
        // super draws the widgets after the panels so they sit on top, and the tooltip below is
        // drawn last of all.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        if (playing()) {
            ResourceLocation hovered = cellAt(mouseX, mouseY);
            if (hovered != null) {
                Component name = nameFor(hovered);
                if (state.wrong().contains(hovered)) {
                    // Names of wrong guesses show red and struck through in the tooltip.
                    name = name.m_6881_().m_130944_(ChatFormatting.RED, ChatFormatting.STRIKETHROUGH);
                }
                g.m_280557_(this.f_96547_, name, mouseX, mouseY);
            }
        }
    }

    private void renderLeft(GuiGraphics g) {
        boolean tr = turkish();
        int x = leftX();
        int y = top + 20;

        g.m_280614_(this.f_96547_,
                Component.m_237110_("gui.guesstheblock.score", state.score(), state.streak()), x, y, COL_TEXT, false);
        if (playing()) {
            Component worth = Component.m_237110_("gui.guesstheblock.worth", state.potentialPoints());
            // Right-aligned so the text ends at the column's right edge.
            g.m_280614_(this.f_96547_, worth,
                    x + LEFT_W - this.f_96547_.m_92852_(worth), y, COL_GOLD, false);
        }

        y = top + 32;
        List<FormattedCharSequence> mainLines = this.f_96547_.m_92923_(
                FormattedText.m_130775_(state.main().get(tr)), LEFT_W - 10);
        // Wrapped to 190 px, with at most two lines shown. Two lines give a box 13 + 20 = 33 px
        // high, ending at top + 65, just above the hint rows at top + 72.
        int mainLineCount = Math.min(2, mainLines.size());
        int mainH = 13 + mainLineCount * 10;
        g.m_280509_(x, y, x + LEFT_W, y + mainH, 0xFF3B2E12);
        g.m_280509_(x, y, x + 2, y + mainH, COL_GOLD);
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.guesstheblock.main"), x + 6, y + 3, COL_GOLD, false);
        for (int i = 0; i < mainLineCount; i++) {
            g.m_280649_(this.f_96547_, mainLines.get(i), x + 6, y + 13 + i * 10, COL_TEXT, false);
        }

        int hy = top + 72;
        // At least one row is drawn even when the packet reports zero hints.
        int total = Math.max(state.totalHints(), 1);
        for (int i = 0; i < total; i++) {
            int rowY = hy + i * HINT_ROW_H;
            int rowH = HINT_ROW_H - 3;
            // shown means the packet carries text for this row, and opened means it is below the
            // revealed count; rows without text show the hidden label.
            boolean shown = i < state.hints().size();
            boolean opened = i < state.revealed();
            int bg = shown ? (opened ? 0xFF2A2A3C : 0xFF24242C) : 0xFF1F1F27;
            g.m_280509_(x, rowY, x + LEFT_W, rowY + rowH, bg);
            int badge = shown ? (opened ? COL_BORDER : 0xFF3A3A48) : 0xFF2C2C36;
            g.m_280509_(x, rowY, x + 16, rowY + rowH, badge);
            String number = String.valueOf(i + 1);
            g.m_280056_(this.f_96547_, number, x + 8 - this.f_96547_.m_92895_(number) / 2,
                    rowY + (rowH - 8) / 2 + 1, shown ? COL_TEXT : COL_MUTED, false);

            int textX = x + 21;
            int textW = LEFT_W - 25;
            if (shown) {
                String text = state.hints().get(i).get(tr);
                drawFitted(g, text, textX, rowY, textW, rowH, opened ? COL_TEXT : COL_MUTED);
            } else {
                Component hidden = Component.m_237115_("gui.guesstheblock.hidden");
                g.m_280614_(this.f_96547_, hidden, textX, rowY + (rowH - 8) / 2 + 1, COL_MUTED, false);
            }
        }

        if (!playing()) {
            Component line = Component.m_237110_("gui.guesstheblock.used",
                    state.revealed(), state.wrong().size());
            g.m_280614_(this.f_96547_, line, x, top + H - 20, COL_MUTED, false);
        }
    }

    // Draws wrapped text vertically centred in the box, shrinking it when it needs more than two lines
    private void drawFitted(GuiGraphics g, String text, int x, int y, int w, int h, int color) {
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(FormattedText.m_130775_(text), w);
        float scale = 1f;
        if (lines.size() > 2) {
            scale = 0.8f;
            // Rewrapping at w / 0.8 keeps the scaled lines within w; for example, w = 175 wraps at
            // 218. Lines past the third are dropped.
            lines = this.f_96547_.m_92923_(FormattedText.m_130775_(text), (int) (w / scale));
        }
        int count = Math.min(lines.size(), scale < 1f ? 3 : 2);
        float lineH = 9f * scale;
        // Lines are drawn 9 units apart in scaled space, so 3 lines at 0.8 take 21.6 px; in a
        // 23-px row they start (23 - 21.6) / 2 + 0.5 = 1.2 px down.
        float startY = y + (h - count * lineH) / 2f + 0.5f;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, startY, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        for (int i = 0; i < count; i++) {
            g.m_280649_(this.f_96547_, lines.get(i), 0, i * 9, color, false);
        }
        g.m_280168_().m_85849_();
    }

    private void renderGrid(GuiGraphics g, int mouseX, int mouseY) {
        int gx = gridX();
        int gy = gridTop();
        int rows = gridRows();

        if (filtered.isEmpty()) {
            Component none = Component.m_237115_("gui.guesstheblock.no_results");
            g.m_280614_(this.f_96547_, none, rightX() + (RIGHT_W - this.f_96547_.m_92852_(none)) / 2,
                    gy + 20, COL_MUTED, false);
            return;
        }

        ResourceLocation hovered = cellAt(mouseX, mouseY);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = (row + scrollRow) * COLS + col;
                if (index >= filtered.size()) {
                    // Only the partial last row hits this; each later row breaks at its first
                    // cell.
                    break;
                }
                ResourceLocation id = filtered.get(index);
                int cx = gx + col * CELL;
                int cy = gy + row * CELL;

                boolean wrong = state.wrong().contains(id);
                boolean isSelected = id.equals(selected);

                int bg = wrong ? 0xFF4A1E1E
                        : id.equals(hovered) ? 0xFF4A4A5E
                        : 0xFF30303C;
                if (isSelected) {
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, COL_GOLD);
                    g.m_280509_(cx + 1, cy + 1, cx + CELL - 2, cy + CELL - 2, 0xFF5A4A20);
                } else {
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, bg);
                }
                g.m_280480_(stackFor(id), cx + 1, cy + 1);
                if (wrong) {
                    g.m_280168_().m_85836_();
                    // Raised to z 200 so the dark overlay and the mark cover the item icon drawn
                    // just before.
                    g.m_280168_().m_252880_(0, 0, 200);
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, 0x99200000);
                    g.m_280056_(this.f_96547_, "x", cx + 7, cy + 5, COL_RED, true);
                    g.m_280168_().m_85849_();
                }
            }
        }

        int max = maxScroll();
        if (max > 0) {
            int trackX = gx + COLS * CELL + 1;
            int trackH = rows * CELL - 1;
            g.m_280509_(trackX, gy, trackX + 2, gy + trackH, 0x40FFFFFF);
            // The thumb is proportional to the visible share, with a 10-px minimum. For example,
            // with 8 rows and max 4, trackH is 159 and thumbH is 159 * 8 / 12 = 106, and it moves
            // over the remaining 53 px as scrollRow goes from 0 to 4.
            int thumbH = Math.max(10, trackH * rows / (rows + max));
            int thumbY = gy + (trackH - thumbH) * scrollRow / max;
            g.m_280509_(trackX, thumbY, trackX + 2, thumbY + thumbH, 0xFFBBBBCC);
        }
    }

    private void renderResult(GuiGraphics g, long now) {
        int cx = rightX() + RIGHT_W / 2;
        int y = top + 24;
        boolean won = state.status() == PlayerGame.STATUS_WON;

        Component header = won
                ? Component.m_237115_("gui.guesstheblock.correct").m_130940_(ChatFormatting.BOLD)
                : Component.m_237115_("gui.guesstheblock.answer_was").m_130940_(ChatFormatting.BOLD);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, y, 0);
        g.m_280168_().m_85841_(1.6f, 1.6f, 1f);
        g.m_280614_(this.f_96547_, header, -this.f_96547_.m_92852_(header) / 2, 0, won ? COL_GREEN : COL_GOLD, true);
        g.m_280168_().m_85849_();

        ResourceLocation answer = state.answer();
        // With no answer in the packet, the icon and name are skipped and only the text lines are
        // drawn.
        if (answer != null) {
            float bob = (float) Math.sin(now / 300.0) * 3f;
            float pop = 1f;
            if (won && winTime >= 0) {
                float t = Math.min(1f, (now - winTime) / 350f);
                // The pop runs over 350 ms and overshoots in the middle: t = 0 gives 0.4, t = 0.5
                // gives 0.4 + 0.3 + 0.25 = 0.95, and t = 1 settles at 1.0.
                pop = 0.4f + 0.6f * t + (float) Math.sin(t * Math.PI) * 0.25f;
            }
            float scale = 4f * pop;
            g.m_280168_().m_85836_();
            // Subtracting 8 * scale centres the 16-px item on cx, and z 150 lifts it above the
            // panel; bob adds up to 3 px of vertical sway.
            g.m_280168_().m_252880_(cx - 8f * scale, y + 58 - 8f * scale + bob, 150);
            g.m_280168_().m_85841_(scale, scale, scale);
            g.m_280480_(stackFor(answer), 0, 0);
            g.m_280168_().m_85849_();

            Component name = nameFor(answer).m_6881_().m_130940_(ChatFormatting.BOLD);
            g.m_280653_(this.f_96547_, name, cx, y + 100, COL_TEXT);
        }

        Component points = won
                ? Component.m_237110_("gui.guesstheblock.points", state.lastPoints())
                : Component.m_237115_("gui.guesstheblock.no_points");
        g.m_280653_(this.f_96547_, points, cx, y + 116, won ? COL_GREEN : COL_RED);

        Component stats = Component.m_237110_("gui.guesstheblock.stats", state.solved(), state.bestStreak());
        g.m_280653_(this.f_96547_, stats, cx, y + 132, COL_MUTED);

        Component enter = Component.m_237115_("gui.guesstheblock.enter_next");
        g.m_280653_(this.f_96547_, enter, cx, y + 148, 0xFF6E6E82);
    }
}
