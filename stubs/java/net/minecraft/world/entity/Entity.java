// Stand-in for Minecraft's Entity: a named thing with an id and a place in the world.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

public class Entity {
    private final String name;
    private final UUID uuid;
    private final RandomSource random = new RandomSource();

    public Entity(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getScoreboardName() {
        return name;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getDisplayName */
    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    /** getX */
    public double m_20185_() {
        return 0.5D;
    }

    /** getY */
    public double m_20186_() {
        return 64.0D;
    }

    /** getZ */
    public double m_20189_() {
        return 0.5D;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }
}
