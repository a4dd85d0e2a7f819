package com.mirilor.guesstheblock.client;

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

public class GuessScreen extends Screen implements GuessStateView {
    // ---- Layout ----
    private static final int W = 204;
    private static final int H = 244;
    private static final int PAD = 6;
    private static final int INNER_W = 192;
    private static final int CELL = 20;
    private static final int COLS = 9;
    private static final int HINT_ROW_H = 26;

    // ---- Timings & palette ----
    private static final int COL_PANEL = 0xF0181820;
    private static final int COL_BORDER = 0xFF5B4A8C;
    private static final int COL_GOLD = 0xFFFFC94A;
    private static final int COL_TEXT = 0xFFFFFFFF;
    private static final int COL_MUTED = 0xFF9A9AAE;
    private static final int COL_GREEN = 0xFF5CE07A;
    private static final int COL_RED = 0xFFE05C5C;
    private static final long WRONG_FLASH_MS = 1200;

    private GameStatePacket state;
    private final List<ResourceLocation> sortedPool = new ArrayList<>();
    private final List<ResourceLocation> filtered = new ArrayList<>();
    private final Map<ResourceLocation, ItemStack> stackCache = new HashMap<>();
    private final Map<ResourceLocation, String> searchCache = new HashMap<>();

    // UI state
    private boolean pickerOpen;
    private @Nullable ResourceLocation selected;
    private String query = "";
    private int scrollRow;

    private long lastClickTime;
    private @Nullable ResourceLocation lastClicked;
    private long winTime = -1;
    private long wrongTime = -1;

    private int left;
    private int top;

    // Widgets
    private Button hintButton;
    private Button openPickerButton;
    private Button nextButton;
    private EditBox search;
    private Button guessButton;

    public GuessScreen(GameStatePacket state) {
        super(Component.translatable("gui.guesstheblock.title"));
        this.state = state;
        rebuildPool();
    }

    @Override
    public void applyState(GameStatePacket next) {
        GameStatePacket prev = this.state;
        this.state = next;
        // status 0 = playing, 1 = won
        if (prev.status() == 0
                && next.status() == 1) winTime = Util.getMillis();
        if (next.wrong().size() > prev.wrong().size()) wrongTime = Util.getMillis();
        if (next.round() != prev.round()) {
            // New round: reset flashes and return to the hint view.
            winTime = -1;
            wrongTime = -1;
            pickerOpen = false;
        }
        if (!playing()) pickerOpen = false;
        if (!prev.pool().equals(next.pool())) rebuildPool();
        updateWidgets();
    }

    private boolean playing() {
        return state.status() == 0;
    }

    private static boolean turkish() {
        return Minecraft.getInstance().getLanguageManager().getSelected().startsWith("tr");
    }

    private ItemStack stackFor(ResourceLocation id) {
        return stackCache.computeIfAbsent(id, k -> {
            Block block = ForgeRegistries.BLOCKS.getValue(k);
            return block == null ? ItemStack.EMPTY : new ItemStack(block.asItem());
        });
    }

    private Component nameFor(ResourceLocation id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        return block != null ? block.getName() : Component.literal(id.toString());
    }

    private void rebuildPool() {
        sortedPool.clear();
        sortedPool.addAll(state.pool());
        searchCache.clear();
        for (ResourceLocation id : sortedPool) {
            String path = id.getPath().replace('_', ' ');
            searchCache.put(id, normalize(nameFor(id).getString() + " " + path));
        }
        sortedPool.sort(Comparator.comparing(id -> normalize(nameFor(id).getString())));
        refilter();
    }

    private void refilter() {
        filtered.clear();
        String q = normalize(query.trim());
        for (ResourceLocation id : sortedPool) {
            if (q.isEmpty() || searchCache.getOrDefault(id, "").contains(q)) filtered.add(id);
        }
        scrollRow = Mth.clamp(scrollRow, 0, maxScroll());
    }

    /**
     * Diacritic- and case-insensitive folding so "brut" matches "Brüt",
     * "icegen" matches "İçegen" and "GUL" matches "Gül" whatever case the user types.
     * Turkish dotless/dotted i collapse to plain i, as does plain I.
     */
    private static String normalize(String s) {
        StringBuilder out = new StringBuilder(s.length());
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
        return (top + H - 30 - gridTop()) / CELL;
    }

    private int gridX() {
        return left + 12; // 9 columns centered within the panel
    }

    private int maxScroll() {
        int rows = (filtered.size() + COLS - 1) / COLS;
        int visible = height == 0 ? 8 : Math.max(1, gridRows()); // height==0: not laid out yet, assume 8 rows
        return Math.max(0, rows - visible);
    }

    @Override
    protected void init() {
        left = (width - W) / 2;
        top = (height - H) / 2;

        int buttonsY = top + H - 26;
        int leftW = 94;
        hintButton = addRenderableWidget(Button.builder(
                        Component.empty(), b -> send(GuessActionPacket.Action.REVEAL_HINT))
                .bounds(innerX(), buttonsY, leftW, 20).build());
        openPickerButton = addRenderableWidget(Button.builder(
                        Component.translatable("gui.guesstheblock.open_guess").withStyle(ChatFormatting.GOLD),
                        b -> openPicker())
                .bounds(innerX() + leftW + 4, buttonsY, INNER_W - leftW - 4, 20).build());
        nextButton = addRenderableWidget(Button.builder(
                        Component.translatable("gui.guesstheblock.next"), b -> send(GuessActionPacket.Action.NEXT_ROUND))
                .bounds(left + W - PAD - 64, top + H - 30, 64, 20).build());

        search = new EditBox(font, innerX() + 1, top + 23, INNER_W - 2, 14,
                Component.translatable("gui.guesstheblock.search"));
        search.setMaxLength(40);
        search.setValue(query);
        search.setHint(Component.translatable("gui.guesstheblock.search_hint", sortedPool.size())
                .withStyle(ChatFormatting.DARK_GRAY));
        search.setResponder(text -> {
            query = text;
            scrollRow = 0;
            refilter();
            if (selected != null && !filtered.contains(selected)) {
                selected = null;
                updateWidgets();
            }
        });
        addRenderableWidget(search);

        guessButton = addRenderableWidget(Button.builder(
                        Component.empty(), b -> guessSelected())
                .bounds(innerX(), buttonsY, INNER_W, 20).build());
        refilter();
        updateWidgets();
        if (pickerOpen) setFocused(search);
    }

    private void updateWidgets() {
        if (search == null) return; // init() hasn't run yet
        boolean playing = playing();
        boolean picker = playing && pickerOpen;
        hintButton.visible = playing && !picker;
        hintButton.active = state.revealed() < state.totalHints();
        hintButton.setMessage(Component.translatable("gui.guesstheblock.reveal", state.revealed(), state.totalHints()));
        openPickerButton.visible = playing && !picker;
        nextButton.visible = !playing;
        search.visible = picker;
        guessButton.visible = picker;
        guessButton.active = selected != null;
        guessButton.setMessage(selected == null
                ? Component.translatable("gui.guesstheblock.pick")
                : Component.translatable("gui.guesstheblock.guess", nameFor(selected)));
    }

    private void openPicker() {
        if (!playing()) return;
        pickerOpen = true;
        selected = null;
        query = "";
        search.setValue("");
        scrollRow = 0;
        refilter();
        setFocused(search);
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1f));
        updateWidgets();
    }

    private void send(GuessActionPacket.Action action) {
        ModNetwork.sendToServer(GuessActionPacket.of(action));
    }

    private void guessSelected() {
        if (!pickerOpen || !playing() || selected == null || state.wrong().contains(selected)) return;
        ModNetwork.sendToServer(GuessActionPacket.guess(selected));
        pickerOpen = false;
        selected = null;
        setFocused(null);
        updateWidgets();
    }

    private @Nullable ResourceLocation cellAt(double mouseX, double mouseY) {
        int gx = gridX();
        int gy = gridTop();
        if (mouseX < gx || mouseY < gy) return null;
        int col = (int) ((mouseX - gx) / CELL);
        int row = (int) ((mouseY - gy) / CELL);
        if (col >= COLS || row >= gridRows()) return null;
        int index = (row + scrollRow) * COLS + col;
        return index < filtered.size() ? filtered.get(index) : null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (pickerOpen && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            ResourceLocation id = cellAt(mouseX, mouseY);
            if (id != null) {
                if (!state.wrong().contains(id)) {
                    long now = Util.getMillis();
                    boolean doubleClick = id.equals(lastClicked) && now - lastClickTime < 300;
                    lastClicked = id;
                    lastClickTime = now;
                    selected = id;
                    Minecraft.getInstance().getSoundManager().play(
                            SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1f));
                    updateWidgets();
                    if (doubleClick) guessSelected();
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (pickerOpen) {
            scrollRow = Mth.clamp(scrollRow - (int) Math.signum(delta), 0, maxScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, delta);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            if (!playing()) send(GuessActionPacket.Action.NEXT_ROUND);
            else if (pickerOpen) {
                if (selected == null) {
                    List<ResourceLocation> guessable = new ArrayList<>(filtered);
                    guessable.removeAll(state.wrong());
                    if (guessable.size() == 1) selected = guessable.get(0);
                }
                guessSelected();
            } else openPicker();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return !pickerOpen;
    }

    @Override
    public void tick() {
        super.tick();
        if (search != null) search.tick();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g);
        long now = Util.getMillis();
        renderFrame(g, now);
        if (pickerOpen) renderPicker(g, mouseX, mouseY);
        else renderHints(g, now);
        // Widgets paint over the panel; the tooltip is rendered last so it floats above everything.
        super.render(g, mouseX, mouseY, partialTick);
        if (pickerOpen) {
            ResourceLocation hovered = cellAt(mouseX, mouseY);
            if (hovered != null) {
                // Tooltip with the hovered block's name; wrong guesses are struck through in red.
                Component name = nameFor(hovered);
                if (state.wrong().contains(hovered)) {
                    name = name.copy()
                            .withStyle(ChatFormatting.RED, ChatFormatting.STRIKETHROUGH);
                }
                g.renderTooltip(font, name, mouseX, mouseY);
            }
        }
    }

    /** Animated frame: an outer glow halo plus a border that pulses on a win or flashes on a wrong guess. */
    private void renderFrame(GuiGraphics g, long now) {
        int glow = 0;
        float strength = 0f;
        if (!pickerOpen && state.status() == 1) {
            glow = COL_GREEN;
            float pulse = 0.65f + 0.35f * (float) Math.sin(now / 180.0);
            float burst = winTime >= 0 ? Math.max(0f, 1f - (now - winTime) / 1500f) : 0f;
            strength = Math.min(1f, pulse + burst);
        } else if (!pickerOpen && wrongTime >= 0 && now - wrongTime < WRONG_FLASH_MS) {
            glow = COL_RED;
            float t = (now - wrongTime) / (float) WRONG_FLASH_MS;
            strength = (1f - t) * (((now - wrongTime) / 150) % 2 == 0 ? 1f : 0.45f);
        }
        if (strength > 0) {
            int rgb = glow & 0xFFFFFF;
            for (int i = 6; i >= 1; i--) {
                int alpha = (int) (strength * 150 / i);
                g.fill(left - 2 - i, top - 2 - i, left + W + 2 + i, top + H + 2 + i,
                        (alpha << 24) | rgb);
            }
        }
        int border = strength > 0 ? (0xFF000000 | (glow & 0xFFFFFF)) : COL_BORDER;
        g.fill(left - 2, top - 2, left + W + 2, top + H + 2, border);
        g.fill(left, top, left + W, top + H, COL_PANEL);
    }

    /** Draws the panel title enlarged and bold, centered near the top of the panel. */
    private void drawTitle(GuiGraphics g, Component text, int color) {
        g.pose().pushPose();
        g.pose().translate(left + W / 2f, top + 6, 0);
        g.pose().scale(1.15f, 1.15f, 1f);
        Component title = text.copy().withStyle(ChatFormatting.BOLD);
        g.drawString(font, title, -font.width(title) / 2, 0, color, true);
        g.pose().popPose();
    }

    private void renderHints(GuiGraphics g, long now) {
        boolean tr = turkish();
        int x = innerX();
        drawTitle(g, title, COL_GOLD);

        int y = top + 20;
        g.drawString(font, Component.translatable("gui.guesstheblock.score", state.score(), state.streak()),
                x, y, COL_TEXT, false);
        if (playing()) {
            Component worth = Component.translatable("gui.guesstheblock.worth", state.potentialPoints());
            g.drawString(font, worth, x + INNER_W - font.width(worth), y, COL_GOLD, false);
        }

        // Main hint: full width, up to two lines.
        y = top + 32;
        List<FormattedCharSequence> mainLines = font.split(FormattedText.of(state.main().get(tr)), INNER_W - 10);
        int mainLineCount = Math.min(2, mainLines.size());
        int mainH = 13 + mainLineCount * 10;
        g.fill(x, y, x + INNER_W, y + mainH, 0xFF3B2E12);
        g.fill(x, y, x + 2, y + mainH, COL_GOLD);
        g.drawString(font, Component.translatable("gui.guesstheblock.main"), x + 6, y + 3, COL_GOLD, false);
        for (int i = 0; i < mainLineCount; i++) {
            g.drawString(font, mainLines.get(i), x + 6, y + 13 + i * 10, COL_TEXT, false);
        }

        // One row per hint: revealed ones bright, known but unrevealed ones dimmed, the rest a placeholder.
        int hy = top + 70;
        int total = Math.max(state.totalHints(), 1);
        for (int i = 0; i < total; i++) {
            int rowY = hy + i * 26;
            int rowH = 23;
            boolean shown = i < state.hints().size();
            boolean opened = i < state.revealed();
            g.fill(x, rowY, x + INNER_W, rowY + rowH,
                    shown ? (opened ? 0xFF2A2A3C : 0xFF24242C) : 0xFF1F1F27);
            g.fill(x, rowY, x + 16, rowY + rowH,
                    shown ? (opened ? 0xFF5B4A8C : 0xFF3A3A48) : 0xFF2C2C36);
            String number = String.valueOf(i + 1);
            g.drawString(font, number, x + 8 - font.width(number) / 2, rowY + (rowH - 8) / 2 + 1,
                    shown ? COL_TEXT : COL_MUTED, false);
            int textX = x + 21;
            int textW = INNER_W - 24;
            if (shown) {
                drawFitted(g, state.hints().get(i).get(tr), textX, rowY, textW, rowH,
                        opened ? COL_TEXT : COL_MUTED);
            } else {
                g.drawString(font, Component.translatable("gui.guesstheblock.hidden"), textX,
                        rowY + (rowH - 8) / 2 + 1, COL_MUTED, false);
            }
        }

        if (!playing()) renderResultStrip(g, now);
    }

    /** Shows the answer block (animated) once the round is over and, on a win, the points earned. */
    private void renderResultStrip(GuiGraphics g, long now) {
        ResourceLocation answer = state.answer();
        if (answer == null) return; // nothing to reveal yet
        boolean won = state.status() == 1;
        int x = innerX();
        int y = top + H - 38;
        g.fill(x, y, x + INNER_W, y + 34, won ? 0xFF1E3A26 : 0xFF3A2A1E);

        // Pop in from small on a win; the icon bobs continuously.
        float pop = 1f;
        if (won && winTime >= 0) {
            float t = Math.min(1f, (now - winTime) / 350f);
            pop = 0.4f + 0.6f * t + (float) Math.sin(t * Math.PI) * 0.3f;
        }
        float scale = 2f * pop;
        float bob = (float) Math.sin(now / 300.0) * 1.5f;
        g.pose().pushPose();
        g.pose().translate(x + 17 - 8f * scale, y + 17 - 8f * scale + bob, 150);
        g.pose().scale(scale, scale, scale);
        g.renderItem(stackFor(answer), 0, 0);
        g.pose().popPose();

        int textX = x + 38;
        int textW = 84;
        Component name = nameFor(answer).copy().withStyle(ChatFormatting.BOLD);
        float nameScale = Math.min(1f, textW / (float) Math.max(1, font.width(name)));
        g.pose().pushPose();
        g.pose().translate(textX, y + 6, 0);
        g.pose().scale(nameScale, nameScale, 1f);
        g.drawString(font, name, 0, 0, COL_TEXT, false);
        g.pose().popPose();
        Component line = won
                ? Component.translatable("gui.guesstheblock.correct_points", state.lastPoints())
                : Component.translatable("gui.guesstheblock.answer_was");
        g.drawString(font, line, textX, y + 20, won ? COL_GREEN : COL_GOLD, false);
    }

    /** Draws wrapped text that fits the given area; falls back to smaller text if it needs 3 lines. */
    private void drawFitted(GuiGraphics g, String text, int x, int y, int w, int h, int color) {
        List<FormattedCharSequence> lines = font.split(FormattedText.of(text), w);
        float scale = 1f;
        if (lines.size() > 2) {
            scale = 0.8f;
            lines = font.split(FormattedText.of(text), (int) (w / scale));
        }
        int count = Math.min(lines.size(), scale < 1f ? 3 : 2);
        float lineH = 9f * scale;
        float startY = y + (h - count * lineH) / 2f + 0.5f;
        g.pose().pushPose();
        g.pose().translate(x, startY, 0);
        g.pose().scale(scale, scale, 1f);
        for (int i = 0; i < count; i++) {
            g.drawString(font, lines.get(i), 0, i * 9, color, false);
        }
        g.pose().popPose();
    }

    private void renderPicker(GuiGraphics g, int mouseX, int mouseY) {
        drawTitle(g, Component.translatable("gui.guesstheblock.picker_title"), COL_GOLD);
        int gx = gridX();
        int gy = gridTop();
        int rows = gridRows();

        if (filtered.isEmpty()) {
            Component none = Component.translatable("gui.guesstheblock.no_results");
            g.drawString(font, none, left + (W - font.width(none)) / 2, gy + 20, COL_MUTED, false);
            return;
        }

        ResourceLocation hovered = cellAt(mouseX, mouseY);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = (row + scrollRow) * COLS + col;
                if (index >= filtered.size()) break;
                ResourceLocation id = filtered.get(index);
                int cx = gx + col * CELL;
                int cy = gy + row * CELL;
                boolean wrong = state.wrong().contains(id);
                if (id.equals(selected)) {
                    // Selected block stands out with a gold border.
                    g.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, COL_GOLD);
                    g.fill(cx + 1, cy + 1, cx + CELL - 2, cy + CELL - 2, 0xFF5A4A20);
                } else {
                    g.fill(cx, cy, cx + CELL - 1, cy + CELL - 1,
                            wrong ? 0xFF4A1E1E : id.equals(hovered) ? 0xFF4A4A5E : 0xFF30303C);
                }
                g.renderItem(stackFor(id), cx + 1, cy + 1);
                if (wrong) {
                    g.pose().pushPose();
                    g.pose().translate(0, 0, 200);
                    g.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, 0x99200000);
                    g.drawString(font, "x", cx + 7, cy + 5, COL_RED, true);
                    g.pose().popPose();
                }
            }
        }

        // Scrollbar.
        int max = maxScroll();
        if (max > 0) {
            int trackX = gx + COLS * CELL + 1;
            int trackH = rows * CELL - 1;
            g.fill(trackX, gy, trackX + 2, gy + trackH, 0x40FFFFFF);
            int thumbH = Math.max(10, trackH * rows / (rows + max));
            int thumbY = gy + (trackH - thumbH) * scrollRow / max;
            g.fill(trackX, thumbY, trackX + 2, thumbY + thumbH, 0xFFBBBBCC);
        }
    }
}
