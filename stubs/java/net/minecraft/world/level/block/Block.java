// Stand-in for Minecraft's Block: a vanilla block with its item form.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
    private final String descriptionId;
    private final Item item;

    public Block(ResourceLocation id) {
        this.descriptionId = "block." + id.getNamespace() + "." + id.m_135815_();
        // The item form is a plain Item made here, not Minecraft's registered BlockItem.
        this.item = new Item(new Item.Properties()) {
            @Override
            public String getDescriptionId() {
                return descriptionId;
            }
        };
    }

    /** getName */
    public MutableComponent m_49954_() {
        return Component.m_237115_(descriptionId);
    }

    @Override
    public Item m_5456_() {
        return item;
    }
}
