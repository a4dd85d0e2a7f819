// Stand-in for Minecraft's Player: an entity with an inventory and a hand.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private ItemStack mainHand = ItemStack.f_41583_;

    public Player(String name) {
        super(name);
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** drop: the stack falls to the ground, out of the inventory */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
    }
}
