// Stand-in for Minecraft's Inventory: 36 slots of item stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    /** add: false when it has no room */
    public boolean m_36054_(ItemStack stack) {
        if (items.size() >= 36) return false;
        items.add(stack);
        return true;
    }
}
