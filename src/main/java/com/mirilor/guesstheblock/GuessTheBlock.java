/*
 * Runs when the mod is constructed: the item and creative-tab registers are attached to the mod
 * event bus from the loading context, so their entries exist when that bus posts registration, and
 * then the network channel is set up.
 */
package com.mirilor.guesstheblock;

import com.mirilor.guesstheblock.network.ModNetwork;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Mod entry point: registers the items, the creative tab and the network channel. */
@Mod("guesstheblock")
public final class GuessTheBlock {

    public static final Logger LOGGER = LoggerFactory.getLogger("guesstheblock");

    public GuessTheBlock() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModNetwork.register();
    }
}
