// Stand-in for Forge's IEventBus, with its one implementation.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {

    /** Registers the static @SubscribeEvent methods of a class, or the instance ones of an object. */
    void register(Object target);

    void post(Event event);

    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class;
                Class<?> type = isClass ? (Class<?>) target : target.getClass();
                for (Method method : type.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class)
                            || Modifier.isStatic(method.getModifiers()) != isClass) continue;
                    method.setAccessible(true);
                    listeners.add(event -> {
                        if (!method.getParameterTypes()[0].isInstance(event)) return;
                        try {
                            method.invoke(isClass ? null : target, event);
                        } catch (InvocationTargetException e) {
                            throw new IllegalStateException("Listener " + method + " failed", e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }

            @Override
            public void post(Event event) {
                // Unlike Forge, listeners run in registration order with no priority or
                // cancellation, and post returns nothing.
                for (Consumer<Event> listener : List.copyOf(listeners)) listener.accept(event);
            }
        };
    }
}
