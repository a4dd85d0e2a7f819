// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/<ns>/<directory>/**.json.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** apply */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                                    ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        // Reading and applying happen at once on the calling thread, while Minecraft reads the
        // files on a background executor and applies them later.
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : resourceManager.listResources(directory, ".json").entrySet()) {
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json != null) files.put(file.getKey(), json);
            } catch (IOException | JsonParseException e) {
                LoggerFactory.getLogger(getClass()).error("Couldn't parse data file {}: {}", file.getKey(), e.toString());
            }
        }
        m_5787_(files, resourceManager, ProfilerFiller.EMPTY);
    }
}
