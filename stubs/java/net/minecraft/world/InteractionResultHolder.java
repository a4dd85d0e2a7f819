// Stand-in for Minecraft's InteractionResultHolder: the outcome of using an item.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean success, T object) {
    /** sidedSuccess: a success, swinging the arm on the client side */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(true, object);
    }
}
