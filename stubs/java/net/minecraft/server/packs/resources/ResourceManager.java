// Stand-in for Minecraft's ResourceManager: the data folders of the classpath and of the world's data packs.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** data/ folders, the later ones winning over the earlier ones. */
    private final List<Path> dataRoots;

    public ResourceManager(List<Path> dataRoots) {
        this.dataRoots = dataRoots;
    }

    /** Every folder or jar entry named {@code name} at the root of the classpath. */
    public static List<Path> classpathRoots(String name) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(name))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // opened before
                    }
                }
                roots.add(Path.of(uri));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the classpath's " + name, e);
        }
        return roots;
    }

    /** Files under data/&lt;namespace&gt;/&lt;directory&gt;/ ending in {@code suffix}, keyed namespace:relative/path. */
    public Map<ResourceLocation, Path> listResources(String directory, String suffix) {
        Map<ResourceLocation, Path> found = new LinkedHashMap<>();
        for (Path data : dataRoots) {
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.sorted().toList()) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(suffix)).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            // The key drops both the directory and the suffix, so
                            // data/ns/recipes/a.json becomes ns:a, while Minecraft's listResources
                            // keeps both, as ns:recipes/a.json.
                            ResourceLocation id = ResourceLocation.m_135820_(ns.getFileName().toString().replace("/", "")
                                    + ":" + path.substring(0, path.length() - suffix.length()));
                            if (id != null) found.put(id, file);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
