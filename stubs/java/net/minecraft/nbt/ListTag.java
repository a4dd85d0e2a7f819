// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    /**
     * The type is taken from the first element, and this stub accepts mixed types, while
     * Minecraft's ListTag rejects elements of another type.
     */
    public byte elementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    /** getString(index): "" when that element is not a string */
    public String m_128778_(int index) {
        return index < size() && get(index) instanceof StringTag s ? s.value() : "";
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(size());
        for (Tag tag : this) tag.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        ListTag list = new ListTag();
        for (int i = 0; i < size; i++) list.add(Tag.read(type, in));
        return list;
    }
}
