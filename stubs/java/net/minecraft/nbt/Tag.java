// Stand-in for Minecraft's NBT Tag: a value that writes itself in binary.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case TAG_INT -> new IntTag(in.readInt());
            case TAG_STRING -> StringTag.m_129297_(in.readUTF());
            case TAG_LIST -> ListTag.read(in);
            case TAG_COMPOUND -> CompoundTag.read(in);
            // Other ids throw here; Minecraft reads every other tag type too.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
