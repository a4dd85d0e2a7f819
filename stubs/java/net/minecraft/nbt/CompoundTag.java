// Stand-in for Minecraft's CompoundTag: named tags, with defaults for absent keys.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /** put */
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    /** contains(key, type) */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        // The type must match exactly, while Minecraft also takes 99 to mean any numeric tag.
        return tag != null && tag.getId() == type;
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** getList(key, elementType): empty when absent or of another type */
    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == elementType)
                ? list : new ListTag();
    }

    /** getInt */
    public int m_128451_(String key) {
        // Only an IntTag gives its value, while Minecraft's getInt reads any numeric tag, so a
        // byte or long here comes back as 0.
        return tags.get(key) instanceof IntTag i ? i.value() : 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }
}
