/*
 * Loads the guessable-block pool on each resource reload from the JSON data files found under
 * guess_blocks, turning each file into a GuessEntry keyed by its block id. A file that fails to
 * parse is logged and skipped, and the rest of the reload goes on. The finished map replaces the
 * shared static entries field in a single assignment, and the static accessors read whichever map
 * was published last.
 */
package com.mirilor.guesstheblock.data;

import com.mirilor.guesstheblock.GuessTheBlock;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.registries.ForgeRegistries;

public class GuessDataLoader extends SimpleJsonResourceReloadListener {

    /** Maximum hints per entry; more are logged and ignored. */
    public static final int MAX_HINTS = 5;

    private static final Gson GSON = new GsonBuilder().create();

    public static final GuessDataLoader INSTANCE = new GuessDataLoader();

    /**
     * Empty until the first reload finishes. Each reload swaps in a new unmodifiable map instead
     * of changing this one, and volatile makes the swap visible to threads that read through the
     * accessors.
     */
    private static volatile Map<ResourceLocation, GuessEntry> entries = Collections.emptyMap();

    private GuessDataLoader() {
        super(GSON, "guess_blocks");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, GuessEntry> loaded = new LinkedHashMap<>();
        // Files are walked in sorted id order so overrides repeat the same way every time: when
        // two files name one block, the later file wins, while the LinkedHashMap keeps that block
        // where it first appeared.
        for (Map.Entry<ResourceLocation, JsonElement> file : new TreeMap<>(files).entrySet()) {
            try {
                GuessEntry entry = parse(file.getValue().getAsJsonObject());
                if (loaded.containsKey(entry.block())) {
                    GuessTheBlock.LOGGER.warn("[GuessTheBlock] {} overrides an earlier entry for {}",
                            file.getKey(), entry.block());
                }
                loaded.put(entry.block(), entry);
            } catch (RuntimeException e) {
                GuessTheBlock.LOGGER.error("[GuessTheBlock] Skipping {}: {}", file.getKey(), e.getMessage());
            }
        }
        entries = Collections.unmodifiableMap(loaded);
        GuessTheBlock.LOGGER.info("[GuessTheBlock] Loaded {} guessable blocks", loaded.size());
    }

    private static GuessEntry parse(JsonObject json) {
        if (!json.has("block")) {
            throw new JsonParseException("missing \"block\"");
        }
        ResourceLocation block = new ResourceLocation(json.get("block").getAsString());
        if (!ForgeRegistries.BLOCKS.containsKey(block)) {
            throw new JsonParseException("unknown block " + block);
        }
        if (!json.has("main")) {
            throw new JsonParseException("missing \"main\"");
        }
        LocalText main = LocalText.fromJson(json.get("main"));

        List<LocalText> hints = new ArrayList<>();
        if (json.has("hints")) {
            JsonArray array = json.getAsJsonArray("hints");
            for (JsonElement element : array) {
                // Example: with seven hints, the first five are kept, one warning is logged, and
                // the loop stops. An absent or empty hints array throws below.
                if (hints.size() >= MAX_HINTS) {
                    GuessTheBlock.LOGGER.warn("[GuessTheBlock] {} has more than {} hints, extra ones ignored",
                            block, MAX_HINTS);
                    break;
                }
                hints.add(LocalText.fromJson(element));
            }
        }
        if (hints.isEmpty()) {
            throw new JsonParseException("needs at least one hint");
        }
        return new GuessEntry(block, main, List.copyOf(hints));
    }

    public static Map<ResourceLocation, GuessEntry> entries() {
        return entries;
    }

    public static Collection<ResourceLocation> ids() {
        // Returns the key set of the map current at call time; a caller that holds on to it keeps
        // seeing that snapshot after a later reload.
        return entries.keySet();
    }

    @Nullable
    public static GuessEntry get(@Nullable ResourceLocation id) {
        // A null id yields null without reaching the map.
        return id == null ? null : entries.get(id);
    }
}
