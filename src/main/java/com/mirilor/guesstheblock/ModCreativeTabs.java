/*
 * Defines one creative-mode tab, registered lazily through the TABS deferred register under the
 * guesstheblock namespace; its icon and contents read ModItems only when their lambdas run.
 */
package com.mirilor.guesstheblock;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "guesstheblock");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.guesstheblock"))
                    .m_257737_(() -> new ItemStack(ModItems.GUESS_BOOK.get()))
                    .m_257501_((parameters, output) -> {
                        // The plain book is passed first and the wide one second, which fixes
                        // their order in the tab.
                        output.m_246326_(ModItems.GUESS_BOOK.get());
                        output.m_246326_(ModItems.GUESS_BOOK_WIDE.get());
                    })
                    .m_257652_());

    /**
     * Holds only static fields, so it is never instantiated.
     */
    private ModCreativeTabs() {}
}
