// Stand-in for Forge's ForgeRegistries: blocks (the vanilla ones named in assets/minecraft/lang/en_us.json) and items.
package net.minecraftforge.registries;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = ForgeRegistry.of(new ResourceLocation("block"));
    public static final ForgeRegistry<Item> ITEMS = ForgeRegistry.of(new ResourceLocation("item"));

    static {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(
                ForgeRegistries.class.getResourceAsStream("/assets/minecraft/lang/en_us.json")), StandardCharsets.UTF_8)) {
            // Unlike Forge's registries, which hold blocks created in code, these blocks come from
            // the block.minecraft. keys of the language file, each with a plain item of the same
            // id.
            for (String key : new Gson().fromJson(reader, JsonObject.class).keySet()) {
                if (!key.startsWith("block.minecraft.")) continue;
                ResourceLocation id = new ResourceLocation(key.substring("block.minecraft.".length()));
                Block block = new Block(id);
                BLOCKS.register(id, block);
                ITEMS.register(id, block.m_5456_());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the vanilla blocks", e);
        }
    }

    private ForgeRegistries() {}
}
