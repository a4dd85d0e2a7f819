// Stand-in for Minecraft's DimensionDataStorage: a level's saved data, in <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.LoggerFactory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** computeIfAbsent: loaded from its file on first use, else created */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            File file = new File(dataFolder, n + ".dat");
            if (file.exists()) {
                try {
                    return load.apply(NbtIo.readCompressed(file).m_128469_("data"));
                } catch (IOException e) {
                    LoggerFactory.getLogger(DimensionDataStorage.class).error("Could not load data {}", file, e);
                }
            }
            return create.get();
        });
    }

    /** Writes each dirty saved data to its file. */
    public void save() throws IOException {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                dataFolder.mkdirs();
                // An IOException here stops the loop and reaches the caller, unlike Minecraft,
                // where a failed file is logged and the rest are still saved.
                e.getValue().save(new File(dataFolder, e.getKey() + ".dat"));
            }
        }
    }
}
