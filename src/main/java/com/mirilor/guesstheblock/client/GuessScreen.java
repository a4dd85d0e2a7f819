/*
 * Client-side screen for a block-guessing round, driven by GameStatePacket snapshots that arrive
 * through applyState. One panel hosts two views: a hint view with score, the main hint, numbered
 * hint rows and, after the round, a result strip; and a picker view with a search box over a
 * scrollable nine-column grid of candidate blocks. User actions become GuessActionPacket messages
 * sent through ModNetwork, and the screen never changes score or status itself but waits for the
 * next snapshot. The pool is sorted and indexed once per pool change, filtered is derived from the
 * query, and updateWidgets sets the widget flags from state and pickerOpen.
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

/**
 * Implements GuessStateView, whose single method applyState is the way a new server state reaches
 * this screen after it is opened.
 */
public class GuessScreen extends Screen implements GuessStateView {
    // ---- Layout ----
    private static final int W = 204;
    /**
     * With gridTop at top + 42 and a 30 pixel bottom margin, this height gives (244 - 72) / 20 = 8
     * visible grid rows.
     */
    private static final int H = 244;
    private static final int PAD = 6;
    /**
     * Equals W minus PAD on both sides (204 - 12), the width shared by the search box, the bottom
     * buttons and the hint rows.
     */
    private static final int INNER_W = 192;
    private static final int CELL = 20;
    private static final int COLS = 9;
    /**
     * Each hint row is drawn 3 pixels shorter than this, which leaves a gap between rows.
     */
    private static final int HINT_ROW_H = 26;

    // ---- Timings & palette ----
    private static final int COL_PANEL = 0xF0181820;
    private static final int COL_BORDER = 0xFF5B4A8C;
    private static final int COL_GOLD = 0xFFFFC94A;
    private static final int COL_TEXT = 0xFFFFFFFF;
    private static final int COL_MUTED = 0xFF9A9AAE;
    private static final int COL_GREEN = 0xFF5CE07A;
    private static final int COL_RED = 0xFFE05C5C;
    /**
     * Length of the red frame flash that follows a wrong guess.
     */
    private static final long WRONG_FLASH_MS = 1200;

    /**
     * Latest snapshot; applyState replaces it and compares it with the previous one to start
     * animations.
     */
    private GameStatePacket state;
    /**
     * Pool ids ordered by normalized display name, rebuilt only when the pool itself changes.
     */
    private final List<ResourceLocation> sortedPool = new ArrayList<>();
    /**
     * Subset of sortedPool matching the current query, kept in sortedPool order; grid cells and
     * scrolling index into this list.
     */
    private final List<ResourceLocation> filtered = new ArrayList<>();
    /**
     * Item icons built lazily per id and never cleared, so they survive pool rebuilds.
     */
    private final Map<ResourceLocation, ItemStack> stackCache = new HashMap<>();
    /**
     * Normalized "name path" search key per pool id, cleared and refilled by rebuildPool.
     */
    private final Map<ResourceLocation, String> searchCache = new HashMap<>();

    // UI state
    private boolean pickerOpen;
    /**
     * Block picked in the grid; cleared when the picker opens or closes, after a guess, and when a
     * new query filters it out.
     */
    private @Nullable ResourceLocation selected;
    private String query = "";
    /**
     * First visible grid row, kept between 0 and maxScroll.
     */
    private int scrollRow;

    /**
     * Time and id of the previous grid click, used to spot a double click on the same cell within
     * 300 ms.
     */
    private long lastClickTime;
    private @Nullable ResourceLocation lastClicked;
    /**
     * Start times of the win and wrong-guess animations on the clock read in rendering; -1 means
     * no animation is pending.
     */
    private long winTime = -1;
    private long wrongTime = -1;

    /**
     * Top-left corner of the panel, centered each time widgets are laid out; all drawing and hit
     * testing is relative to it.
     */
    private int left;
    private int top;

    // Widgets
    private Button hintButton;
    private Button openPickerButton;
    private Button nextButton;
    private EditBox search;
    private Button guessButton;

    /**
     * The pool is sorted here so sortedPool is ready before any widget exists.
     */
    public GuessScreen(GameStatePacket state) {
        super(Component.m_237115_("gui.guesstheblock.title"));
        this.state = state;
        rebuildPool();
    }

    @Override
    public void applyState(GameStatePacket next) {
        // The win burst starts only on a PLAYING to WON transition, so a snapshot that is already
        // won does not replay it.
        GameStatePacket prev = this.state;
        this.state = next;
        if (prev.status() == PlayerGame.STATUS_PLAYING
                && next.status() == PlayerGame.STATUS_WON) winTime = Util.m_137550_();
        // A longer wrong list means a guess just failed, which starts the red flash.
        if (next.wrong().size() > prev.wrong().size()) wrongTime = Util.m_137550_();
        if (next.round() != prev.round()) {
            // New round: reset flashes and return to the hint view.
            winTime = -1;
            wrongTime = -1;
            pickerOpen = false;
        }
        // Any status other than playing forces the hint view, for example when a guess ends the
        // round.
        if (!playing()) pickerOpen = false;
        // Rebuilding only on a changed pool keeps sorting and normalization off the common path of
        // score or hint updates.
        if (!prev.pool().equals(next.pool())) rebuildPool();
        updateWidgets();
    }

    private boolean playing() {
        return state.status() == PlayerGame.STATUS_PLAYING;
    }

    /**
     * True when the string from the client instance starts with "tr"; renderHints passes it to
     * each hint text's get to pick the variant shown.
     */
    private static boolean turkish() {
        return Minecraft.m_91087_().m_91102_().m_264236_().startsWith("tr");
    }

    /**
     * Ids with no registered block map to the constant ItemStack.f_41583_, so callers always get a
     * stack.
     */
    private ItemStack stackFor(ResourceLocation id) {
        return stackCache.computeIfAbsent(id, k -> {
            Block block = ForgeRegistries.BLOCKS.getValue(k);
            return block == null ? ItemStack.f_41583_ : new ItemStack(block.m_5456_());
        });
    }

    /**
     * Not cached; an id with no registered block shows its raw id string instead.
     */
    private Component nameFor(ResourceLocation id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        return block != null ? block.m_49954_() : Component.m_237113_(id.toString());
    }

    private void rebuildPool() {
        sortedPool.clear();
        sortedPool.addAll(state.pool());
        searchCache.clear();
        for (ResourceLocation id : sortedPool) {
            // Underscores become spaces so a query can also match the id path, e.g. "oak planks"
            // for a path of oak_planks, alongside the display name.
            String path = id.m_135815_().replace('_', ' ');
            searchCache.put(id, normalize(nameFor(id).getString() + " " + path));
        }
        // Sorting by the normalized name keeps case and the folded Turkish letters from changing
        // the order.
        sortedPool.sort(Comparator.comparing(id -> normalize(nameFor(id).getString())));
        refilter();
    }

    private void refilter() {
        filtered.clear();
        // The query is folded the same way as the keys, so matching is a plain substring test; an
        // empty query keeps every pool id.
        String q = normalize(query.trim());
        for (ResourceLocation id : sortedPool) {
            if (q.isEmpty() || searchCache.getOrDefault(id, "").contains(q)) filtered.add(id);
        }
        // Re-clamped because the list may shrink; 100 matches need 12 rows and allow a scroll of
        // 4, but 20 matches need 3 rows and force it back to 0.
        scrollRow = Mth.m_14045_(scrollRow, 0, maxScroll());
    }

    /**
     * Diacritic- and case-insensitive folding so "brut" matches "Brüt",
     * "icegen" matches "İçegen" and "GUL" matches "Gül" whatever case the user types.
     * Turkish dotless/dotted i collapse to plain i, as does plain I.
     */
    private static String normalize(String s) {
        StringBuilder out = new StringBuilder(s.length());
        // Each char maps to exactly one char, so the result always has the input's length and
        // folding is done char by char.
        for (char c : s.toCharArray()) {
            switch (c) {
                case 'I', 'i', 'İ', 'ı' -> out.append('i');
                case 'ç', 'Ç' -> out.append('c');
                case 'ğ', 'Ğ' -> out.append('g');
                case 'ö', 'Ö' -> out.append('o');
                case 'ş', 'Ş' -> out.append('s');
                case 'ü', 'Ü' -> out.append('u');
                default -> out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }

    // ---- Layout ----
    private int innerX() {
        return left + PAD;
    }

    private int gridTop() {
        return top + 42; // leaves room for the search box under the title row
    }

    private int gridRows() {
        // Whole cells only; 8 rows with the current constants, whatever the screen size.
        return (top + H - 30 - gridTop()) / CELL;
    }

    private int gridX() {
        return left + 12; // 9 columns centered within the panel
    }

    private int maxScroll() {
        // Ceiling division: 50 matches fill 6 rows, so with 8 visible the maximum scroll is 0,
        // while 100 matches fill 12 rows and allow 4.
        int rows = (filtered.size() + COLS - 1) / COLS;
        int visible = f_96544_ == 0 ? 8 : Math.max(1, gridRows()); // height==0: not laid out yet, assume 8 rows
        return Math.max(0, rows - visible);
    }

    /**
     * Centers the panel from the screen's size and builds every widget anew; query and pickerOpen
     * live in fields, so the search text and picker view survive a rebuild.
     */
    @Override
    protected void m_7856_() {
        left = (f_96543_ - W) / 2;
        top = (f_96544_ - H) / 2;

        int buttonsY = top + H - 26;
        // Gives the hint button and the picker button 94 pixels each with a 4 pixel gap across
        // INNER_W.
        int leftW = 94;
        hintButton = m_142416_(Button.m_253074_(
                        Component.m_237119_(), b -> send(GuessActionPacket.Action.REVEAL_HINT))
                .m_252987_(innerX(), buttonsY, leftW, 20).m_253136_());
        openPickerButton = m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.guesstheblock.open_guess").m_130940_(ChatFormatting.GOLD),
                        b -> openPicker())
                .m_252987_(innerX() + leftW + 4, buttonsY, INNER_W - leftW - 4, 20).m_253136_());
        nextButton = m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.guesstheblock.next"), b -> send(GuessActionPacket.Action.NEXT_ROUND))
                .m_252987_(left + W - PAD - 64, top + H - 30, 64, 20).m_253136_());

        // Sits between the title row and the grid that begins at top + 42.
        search = new EditBox(f_96547_, innerX() + 1, top + 23, INNER_W - 2, 14,
                Component.m_237115_("gui.guesstheblock.search"));
        search.m_94199_(40);
        search.m_94144_(query);
        // The search_hint text is formatted with the pool size.
        search.m_257771_(Component.m_237110_("gui.guesstheblock.search_hint", sortedPool.size())
                .m_130940_(ChatFormatting.DARK_GRAY));
        // Every edit jumps back to the first row and drops a selection the new filter hides, so
        // the guess button cannot name a block the grid no longer shows.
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

        // Occupies the same rectangle as the hint and picker buttons; updateWidgets flags only one
        // of the two groups at a time.
        guessButton = m_142416_(Button.m_253074_(
                        Component.m_237119_(), b -> guessSelected())
                .m_252987_(innerX(), buttonsY, INNER_W, 20).m_253136_());
        // Runs again now that the real height is known, since maxScroll assumed 8 rows before
        // layout.
        refilter();
        updateWidgets();
        // Restores focus to the search box when the picker was already open before the rebuild.
        if (pickerOpen) m_7522_(search);
    }

    private void updateWidgets() {
        if (search == null) return; // init() hasn't run yet
        boolean playing = playing();
        // The picker counts as open only while playing, so a stale pickerOpen cannot flag the
        // picker widgets after a round ends.
        boolean picker = playing && pickerOpen;
        hintButton.f_93624_ = playing && !picker;
        // This flag turns false once every hint is revealed, for example 3 of 3.
        hintButton.f_93623_ = state.revealed() < state.totalHints();
        hintButton.m_93666_(Component.m_237110_("gui.guesstheblock.reveal", state.revealed(), state.totalHints()));
        openPickerButton.f_93624_ = playing && !picker;
        nextButton.f_93624_ = !playing;
        search.f_93624_ = picker;
        guessButton.f_93624_ = picker;
        guessButton.f_93623_ = selected != null;
        guessButton.m_93666_(selected == null
                ? Component.m_237115_("gui.guesstheblock.pick")
                : Component.m_237110_("gui.guesstheblock.guess", nameFor(selected)));
    }

    /**
     * Starts the picker fresh: no selection, empty query, top row, with focus in the search box
     * and a sound cue.
     */
    private void openPicker() {
        if (!playing()) return;
        pickerOpen = true;
        selected = null;
        query = "";
        search.m_94144_("");
        scrollRow = 0;
        refilter();
        m_7522_(search);
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1f));
        updateWidgets();
    }

    private void send(GuessActionPacket.Action action) {
        ModNetwork.sendToServer(GuessActionPacket.of(action));
    }

    /**
     * Wrong ids are never sent again; the picker closes at once, and the outcome arrives in the
     * next snapshot through applyState.
     */
    private void guessSelected() {
        if (!pickerOpen || !playing() || selected == null || state.wrong().contains(selected)) return;
        ModNetwork.sendToServer(GuessActionPacket.guess(selected));
        pickerOpen = false;
        selected = null;
        m_7522_(null);
        updateWidgets();
    }

    /**
     * Maps a mouse point to a filtered id; at (gx + 45, gy + 25) with scrollRow 3 it gives column
     * 2, row 1 and index (1 + 3) * 9 + 2 = 38, or null past the list's end.
     */
    private @Nullable ResourceLocation cellAt(double mouseX, double mouseY) {
        int gx = gridX();
        int gy = gridTop();
        // Needed because the int casts below truncate toward zero, so a point just left of or
        // above the grid would otherwise land in column or row 0.
        if (mouseX < gx || mouseY < gy) return null;
        int col = (int) ((mouseX - gx) / CELL);
        int row = (int) ((mouseY - gy) / CELL);
        if (col >= COLS || row >= gridRows()) return null;
        int index = (row + scrollRow) * COLS + col;
        return index < filtered.size() ? filtered.get(index) : null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (pickerOpen && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            ResourceLocation id = cellAt(mouseX, mouseY);
            if (id != null) {
                if (!state.wrong().contains(id)) {
                    long now = Util.m_137550_();
                    // Two clicks on the same id less than 300 ms apart submit the guess right
                    // after selecting it.
                    boolean doubleClick = id.equals(lastClicked) && now - lastClickTime < 300;
                    lastClicked = id;
                    lastClickTime = now;
                    selected = id;
                    Minecraft.m_91087_().m_91106_().m_120367_(
                            SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1f));
                    updateWidgets();
                    if (doubleClick) guessSelected();
                }
                // Clicks on wrong cells are consumed too, without selecting, so they do not reach
                // the widgets behind.
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (pickerOpen) {
            // Moves one row per event whatever the delta's size; a positive delta scrolls toward
            // the top.
            scrollRow = Mth.m_14045_(scrollRow - (int) Math.signum(delta), 0, maxScroll());
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            if (!playing()) send(GuessActionPacket.Action.NEXT_ROUND);
            else if (pickerOpen) {
                if (selected == null) {
                    // With nothing selected, Enter picks the only remaining guessable match, so a
                    // query that narrows the grid to one block can be submitted directly.
                    List<ResourceLocation> guessable = new ArrayList<>(filtered);
                    guessable.removeAll(state.wrong());
                    if (guessable.size() == 1) selected = guessable.get(0);
                }
                guessSelected();
            } else openPicker();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && pickerOpen) {
            // Escape leaves the picker for the hint view; a second Escape closes the screen.
            pickerOpen = false;
            selected = null;
            m_7522_(null);
            updateWidgets();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6913_() {
        return !pickerOpen;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // The null check covers calls made before the widgets are built.
        if (search != null) search.m_94120_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, animated frame, the active view, the widgets, then the tooltip
        // on top.
        m_280273_(g);
        long now = Util.m_137550_();
        renderFrame(g, now);
        if (pickerOpen) renderPicker(g, mouseX, mouseY);
        else renderHints(g, now);
        // Widgets paint over the panel; the tooltip is rendered last so it floats above everything.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        if (pickerOpen) {
            ResourceLocation hovered = cellAt(mouseX, mouseY);
            if (hovered != null) {
                // Tooltip with the hovered block's name; wrong guesses are struck through in red.
                Component name = nameFor(hovered);
                if (state.wrong().contains(hovered)) {
                    name = name.m_6881_()
                            .m_130944_(ChatFormatting.RED, ChatFormatting.STRIKETHROUGH);
                }
                g.m_280557_(f_96547_, name, mouseX, mouseY);
            }
        }
    }

    /** Animated frame: an outer glow halo plus a border that pulses on a win or flashes on a wrong guess. */
    private void renderFrame(GuiGraphics g, long now) {
        // The glow appears only in the hint view; the picker always shows the plain border.
        int glow = 0;
        float strength = 0f;
        if (!pickerOpen && state.status() == PlayerGame.STATUS_WON) {
            glow = COL_GREEN;
            // The pulse swings between 0.3 and 1.0, and the burst adds up to 1 more, fading
            // linearly over 1.5 s after the win.
            float pulse = 0.65f + 0.35f * (float) Math.sin(now / 180.0);
            float burst = winTime >= 0 ? Math.max(0f, 1f - (now - winTime) / 1500f) : 0f;
            strength = Math.min(1f, pulse + burst);
        } else if (!pickerOpen && wrongTime >= 0 && now - wrongTime < WRONG_FLASH_MS) {
            glow = COL_RED;
            float t = (now - wrongTime) / (float) WRONG_FLASH_MS;
            // Linear fade times a blink that alternates every 150 ms; at 400 ms, t is 0.33 and 400
            // / 150 = 2 is even, so the strength is 0.67.
            strength = (1f - t) * (((now - wrongTime) / 150) % 2 == 0 ? 1f : 0.45f);
        }
        if (strength > 0) {
            int rgb = glow & 0xFFFFFF;
            // Six nested rectangles from the outermost in; at full strength the alpha runs from
            // 150 / 6 = 25 outside to 150 next to the border, and the overlaps add up.
            for (int i = 6; i >= 1; i--) {
                int alpha = (int) (strength * 150 / i);
                g.m_280509_(left - 2 - i, top - 2 - i, left + W + 2 + i, top + H + 2 + i,
                        (alpha << 24) | rgb);
            }
        }
        int border = strength > 0 ? (0xFF000000 | (glow & 0xFFFFFF)) : COL_BORDER;
        g.m_280509_(left - 2, top - 2, left + W + 2, top + H + 2, border);
        g.m_280509_(left, top, left + W, top + H, COL_PANEL);
    }

    /** Draws the panel title enlarged and bold, centered near the top of the panel. */
    private void drawTitle(GuiGraphics g, Component text, int color) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(left + W / 2f, top + 6, 0);
        g.m_280168_().m_85841_(1.15f, 1.15f, 1f);
        Component title = text.m_6881_().m_130940_(ChatFormatting.BOLD);
        // The text is offset by half its width after scaling, so it stays centered on the panel's
        // midline at any scale.
        g.m_280614_(f_96547_, title, -f_96547_.m_92852_(title) / 2, 0, color, true);
        g.m_280168_().m_85849_();
    }

    private void renderHints(GuiGraphics g, long now) {
        boolean tr = turkish();
        int x = innerX();
        drawTitle(g, f_96539_, COL_GOLD);

        int y = top + 20;
        g.m_280614_(f_96547_, Component.m_237110_("gui.guesstheblock.score", state.score(), state.streak()),
                x, y, COL_TEXT, false);
        if (playing()) {
            Component worth = Component.m_237110_("gui.guesstheblock.worth", state.potentialPoints());
            g.m_280614_(f_96547_, worth, x + INNER_W - f_96547_.m_92852_(worth), y, COL_GOLD, false);
        }

        // Main hint: full width, up to two lines.
        y = top + 32;
        // Wrapped 10 pixels narrower than the box, leaving room for the gold edge and the indent;
        // lines beyond two are not drawn.
        List<FormattedCharSequence> mainLines = f_96547_.m_92923_(FormattedText.m_130775_(state.main().get(tr)), INNER_W - 10);
        int mainLineCount = Math.min(2, mainLines.size());
        // At most 33 pixels tall, so the box ends by top + 65, above the hint rows that start at
        // top + 70.
        int mainH = 13 + mainLineCount * 10;
        g.m_280509_(x, y, x + INNER_W, y + mainH, 0xFF3B2E12);
        g.m_280509_(x, y, x + 2, y + mainH, COL_GOLD);
        g.m_280614_(f_96547_, Component.m_237115_("gui.guesstheblock.main"), x + 6, y + 3, COL_GOLD, false);
        for (int i = 0; i < mainLineCount; i++) {
            g.m_280649_(f_96547_, mainLines.get(i), x + 6, y + 13 + i * 10, COL_TEXT, false);
        }

        // One row per hint: revealed ones bright, known but unrevealed ones dimmed, the rest a placeholder.
        int hy = top + 70;
        // At least one row is drawn even when the packet reports no hints.
        int total = Math.max(state.totalHints(), 1);
        for (int i = 0; i < total; i++) {
            int rowY = hy + i * HINT_ROW_H;
            int rowH = HINT_ROW_H - 3;
            // A row is shown when the packet carries its text and opened when its index is below
            // the revealed count, which selects the three looks.
            boolean shown = i < state.hints().size();
            boolean opened = i < state.revealed();
            g.m_280509_(x, rowY, x + INNER_W, rowY + rowH,
                    shown ? (opened ? 0xFF2A2A3C : 0xFF24242C) : 0xFF1F1F27);
            g.m_280509_(x, rowY, x + 16, rowY + rowH,
                    shown ? (opened ? COL_BORDER : 0xFF3A3A48) : 0xFF2C2C36);
            String number = String.valueOf(i + 1);
            // Centers the number in the 16 pixel tab.
            g.m_280056_(f_96547_, number, x + 8 - f_96547_.m_92895_(number) / 2, rowY + (rowH - 8) / 2 + 1,
                    shown ? COL_TEXT : COL_MUTED, false);
            int textX = x + 21;
            int textW = INNER_W - 24;
            if (shown) {
                drawFitted(g, state.hints().get(i).get(tr), textX, rowY, textW, rowH,
                        opened ? COL_TEXT : COL_MUTED);
            } else {
                g.m_280614_(f_96547_, Component.m_237115_("gui.guesstheblock.hidden"), textX,
                        rowY + (rowH - 8) / 2 + 1, COL_MUTED, false);
            }
        }

        // The strip covers the bottom of the panel once the round is over.
        if (!playing()) renderResultStrip(g, now);
    }

    /** Shows the answer block (animated) once the round is over and, on a win, the points earned. */
    private void renderResultStrip(GuiGraphics g, long now) {
        ResourceLocation answer = state.answer();
        // The strip is skipped while the packet carries no answer.
        if (answer == null) return; // nothing to reveal yet
        boolean won = state.status() == PlayerGame.STATUS_WON;
        int x = innerX();
        // The 34 pixel strip ends 4 pixels above the panel's bottom edge.
        int y = top + H - 38;
        g.m_280509_(x, y, x + INNER_W, y + 34, won ? 0xFF1E3A26 : 0xFF3A2A1E);

        // Pop in from small on a win; the icon bobs continuously.
        float pop = 1f;
        if (won && winTime >= 0) {
            float t = Math.min(1f, (now - winTime) / 350f);
            // The scale starts at 0.4, peaks just above 1.0 near t = 0.6 and settles at 1.0 after
            // 350 ms.
            pop = 0.4f + 0.6f * t + (float) Math.sin(t * Math.PI) * 0.3f;
        }
        float scale = 2f * pop;
        float bob = (float) Math.sin(now / 300.0) * 1.5f;
        g.m_280168_().m_85836_();
        // A 16 pixel icon scaled by s is offset by 8 * s so it stays centered on (x + 17, y + 17),
        // the middle of the strip; at the resting scale of 2 it spans 32 pixels.
        g.m_280168_().m_252880_(x + 17 - 8f * scale, y + 17 - 8f * scale + bob, 150);
        g.m_280168_().m_85841_(scale, scale, scale);
        g.m_280480_(stackFor(answer), 0, 0);
        g.m_280168_().m_85849_();

        int textX = x + 38;
        // Limits the name to 84 pixels, so it ends at left + 128, before the next button that
        // starts at left + 134.
        int textW = 84;
        Component name = nameFor(answer).m_6881_().m_130940_(ChatFormatting.BOLD);
        // Shrinks only, never enlarges; a 120 pixel name gets 0.7, and the max of 1 avoids
        // dividing by zero.
        float nameScale = Math.min(1f, textW / (float) Math.max(1, f_96547_.m_92852_(name)));
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(textX, y + 6, 0);
        g.m_280168_().m_85841_(nameScale, nameScale, 1f);
        g.m_280614_(f_96547_, name, 0, 0, COL_TEXT, false);
        g.m_280168_().m_85849_();
        Component line = won
                ? Component.m_237110_("gui.guesstheblock.correct_points", state.lastPoints())
                : Component.m_237115_("gui.guesstheblock.answer_was");
        g.m_280614_(f_96547_, line, textX, y + 20, won ? COL_GREEN : COL_GOLD, false);
    }

    /** Draws wrapped text that fits the given area; falls back to smaller text if it needs 3 lines. */
    private void drawFitted(GuiGraphics g, String text, int x, int y, int w, int h, int color) {
        List<FormattedCharSequence> lines = f_96547_.m_92923_(FormattedText.m_130775_(text), w);
        float scale = 1f;
        if (lines.size() > 2) {
            scale = 0.8f;
            // Rewrapping at w / 0.8 keeps the scaled lines inside the same on-screen width.
            lines = f_96547_.m_92923_(FormattedText.m_130775_(text), (int) (w / scale));
        }
        int count = Math.min(lines.size(), scale < 1f ? 3 : 2);
        float lineH = 9f * scale;
        // Vertically centered: in a 23 pixel row two full-size lines begin at y + (23 - 18) / 2 +
        // 0.5 = y + 3.
        float startY = y + (h - count * lineH) / 2f + 0.5f;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, startY, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        for (int i = 0; i < count; i++) {
            g.m_280649_(f_96547_, lines.get(i), 0, i * 9, color, false);
        }
        g.m_280168_().m_85849_();
    }

    /**
     * Draws only the visible rows of filtered starting at scrollRow, or a no_results message when
     * the filter matches nothing.
     */
    private void renderPicker(GuiGraphics g, int mouseX, int mouseY) {
        drawTitle(g, Component.m_237115_("gui.guesstheblock.picker_title"), COL_GOLD);
        int gx = gridX();
        int gy = gridTop();
        int rows = gridRows();

        if (filtered.isEmpty()) {
            Component none = Component.m_237115_("gui.guesstheblock.no_results");
            g.m_280614_(f_96547_, none, left + (W - f_96547_.m_92852_(none)) / 2, gy + 20, COL_MUTED, false);
            return;
        }

        ResourceLocation hovered = cellAt(mouseX, mouseY);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = (row + scrollRow) * COLS + col;
                // Stops the row at the end of the list; later rows then stop at their first
                // column.
                if (index >= filtered.size()) break;
                ResourceLocation id = filtered.get(index);
                int cx = gx + col * CELL;
                int cy = gy + row * CELL;
                boolean wrong = state.wrong().contains(id);
                if (id.equals(selected)) {
                    // Selected block stands out with a gold border.
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, COL_GOLD);
                    g.m_280509_(cx + 1, cy + 1, cx + CELL - 2, cy + CELL - 2, 0xFF5A4A20);
                } else {
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1,
                            wrong ? 0xFF4A1E1E : id.equals(hovered) ? 0xFF4A4A5E : 0xFF30303C);
                }
                g.m_280480_(stackFor(id), cx + 1, cy + 1);
                if (wrong) {
                    g.m_280168_().m_85836_();
                    // Raised depth so the red overlay and the x cross cover the item icon drawn
                    // just before.
                    g.m_280168_().m_252880_(0, 0, 200);
                    g.m_280509_(cx, cy, cx + CELL - 1, cy + CELL - 1, 0x99200000);
                    g.m_280056_(f_96547_, "x", cx + 7, cy + 5, COL_RED, true);
                    g.m_280168_().m_85849_();
                }
            }
        }

        // Scrollbar.
        int max = maxScroll();
        if (max > 0) {
            int trackX = gx + COLS * CELL + 1;
            int trackH = rows * CELL - 1;
            g.m_280509_(trackX, gy, trackX + 2, gy + trackH, 0x40FFFFFF);
            // The thumb's share of the track matches the visible share of rows, at least 10
            // pixels; with 8 rows and max 4, the 159 pixel track gets a 106 pixel thumb.
            int thumbH = Math.max(10, trackH * rows / (rows + max));
            int thumbY = gy + (trackH - thumbH) * scrollRow / max;
            g.m_280509_(trackX, thumbY, trackX + 2, thumbY + thumbH, 0xFFBBBBCC);
        }
    }
}
