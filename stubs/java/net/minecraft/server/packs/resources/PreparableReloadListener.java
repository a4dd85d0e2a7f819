// Stand-in for Minecraft's PreparableReloadListener: something that reloads from the server's data.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
