/*
 * Registers two guess book items through the ITEMS deferred register; both get identical
 * properties and differ only in the boolean passed to GuessBookItem.
 */
package com.mirilor.guesstheblock;

import com.mirilor.guesstheblock.item.GuessBookItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "guesstheblock");

    public static final RegistryObject<Item> GUESS_BOOK = ITEMS.register("guess_book",
            () -> new GuessBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON), false));

    /**
     * Only the true flag differs from GUESS_BOOK; renaming either id would change that item's
     * registry name.
     */
    public static final RegistryObject<Item> GUESS_BOOK_WIDE = ITEMS.register("guess_book_wide",
            () -> new GuessBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON), true));

    private ModItems() {}
}
