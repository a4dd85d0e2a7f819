/*
 * Immutable pool entry: a block id with its main text and hints.
 */
package com.mirilor.guesstheblock.data;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record GuessEntry(ResourceLocation block, LocalText main, List<LocalText> hints) {
}
