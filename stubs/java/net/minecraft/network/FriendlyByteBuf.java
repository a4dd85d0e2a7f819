// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with Minecraft's encodings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readerIndex;

    private byte readByte() {
        if (readerIndex >= readable.length) {
            // Bytes written after the last copy become readable only once the reader has used up
            // that copy, and then the whole written stream is copied again.
            readable = written.toByteArray();
            if (readerIndex >= readable.length) throw new IndexOutOfBoundsException("No bytes left to read");
        }
        return readable[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        // There is no length limit here, while Minecraft's writeUtf refuses strings longer than
        // its maximum.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // The length is not checked against any maximum, unlike Minecraft's readUtf, which fails
        // on strings over its limit.
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeCollection */
    public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        for (T value : values) writer.accept(this, value);
    }

    /** readList */
    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int size = m_130242_();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(reader.apply(this));
        return list;
    }

}
