/*
 * Subscribes to two Forge game-bus events through the class annotation: each reload adds the
 * shared GuessDataLoader as a listener, and command registration passes the dispatcher to
 * GuessCommands.
 */
package com.mirilor.guesstheblock;

import com.mirilor.guesstheblock.command.GuessCommands;
import com.mirilor.guesstheblock.data.GuessDataLoader;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "guesstheblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ForgeEvents {

    private ForgeEvents() {}

    @SubscribeEvent
    public static void onAddReloadListeners(final AddReloadListenerEvent event) {
        // The one shared instance is added on every reload event.
        event.addListener(GuessDataLoader.INSTANCE);
    }

    @SubscribeEvent
    public static void onRegisterCommands(final RegisterCommandsEvent event) {
        GuessCommands.register(event.getDispatcher());
    }
}
