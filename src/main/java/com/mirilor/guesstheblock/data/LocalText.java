/*
 * Bilingual text value, parsed from data JSON and written to or read from network buffers in a
 * fixed field order.
 */
package com.mirilor.guesstheblock.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Text carried in Turkish and English; when only one language is given,
 * it is used for both.
 */
public record LocalText(String tr, String en) {

    public static LocalText fromJson(JsonElement element) {
        if (element.isJsonPrimitive()) {
            String text = element.getAsString();
            return new LocalText(text, text);
        }
        if (!element.isJsonObject()) {
            throw new JsonParseException("Expected a string or an object with \"tr\" / \"en\"");
        }
        JsonObject obj = element.getAsJsonObject();
        String tr = obj.has("tr") ? obj.get("tr").getAsString() : null;
        String en = obj.has("en") ? obj.get("en").getAsString() : null;
        if (tr == null && en == null) {
            throw new JsonParseException("Text needs at least one of \"tr\" or \"en\"");
        }
        // Example: {"en": "Stone"} gives tr = en = "Stone", so neither field is null after
        // parsing.
        return new LocalText(tr != null ? tr : en, en != null ? en : tr);
    }

    /** The Turkish text if {@code turkish}, otherwise the English one. */
    public String get(boolean turkish) {
        return turkish ? tr : en;
    }

    public void write(FriendlyByteBuf buf) {
        // tr is written before en; read depends on this order.
        buf.m_130070_(tr);
        buf.m_130070_(en);
    }

    public static LocalText read(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first string read becomes tr,
        // matching the order in write.
        return new LocalText(buf.m_130277_(), buf.m_130277_());
    }
}
