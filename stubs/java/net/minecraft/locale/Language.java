// Stand-in for Minecraft's Language: the lang files of the selected language over en_us.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance = new Language(Map.of());
    private final Map<String, String> lines;

    private Language(Map<String, String> lines) {
        this.lines = lines;
    }

    public static Language getInstance() {
        return instance;
    }

    /** Loads assets/{@literal *}/lang/en_us.json, then the given language's files over it. */
    public static void load(String code) {
        // Only the classpath's assets are read, not the resource packs Minecraft's client language
        // also loads from.
        Map<String, String> lines = new HashMap<>();
        for (String name : new String[] {"en_us", code}) {
            for (Path assets : ResourceManager.classpathRoots("assets")) {
                try (var namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        Path file = ns.resolve("lang/" + name + ".json");
                        if (!Files.exists(file)) continue;
                        try (Reader reader = Files.newBufferedReader(file)) {
                            new Gson().fromJson(reader, JsonObject.class).entrySet()
                                    .forEach(e -> lines.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + assets, e);
                }
            }
        }
        instance = new Language(lines);
    }

    public String getOrDefault(String key) {
        return lines.getOrDefault(key, key);
    }
}
