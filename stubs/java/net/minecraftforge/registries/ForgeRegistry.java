// Stand-in for Forge's ForgeRegistry: id to object, one registry per registry name.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new HashMap<>();
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, n -> new ForgeRegistry<>());
    }

    public void register(ResourceLocation id, V value) {
        // A second value under one id replaces the first here, whereas Forge's registry refuses
        // duplicate ids.
        values.put(id, value);
    }

    @Nullable
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Collection<V> getValues() {
        return values.values();
    }
}
