// Stand-in for Minecraft's MutableComponent: text with styles and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** withStyle(format) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    /** withStyle(formats...) */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    /** append(sibling) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.style.addAll(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // Java's String.format accepts all its conversions here, while Minecraft's translated
            // text accepts only %s, %n$s and %%.
            return String.format(pattern, strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
