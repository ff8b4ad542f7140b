// Stands in for Fabric API: an event keeping its listeners in order; the host calls them through invoker().
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private static final List<Event<?>> GLOBAL = new ArrayList<>();

    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** The invoker is made once over the live listener list. */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    /** An event of a static field, emptied when a new game starts. */
    public static synchronized <T> Event<T> global(Function<List<T>, T> invokerFactory) {
        Event<T> event = new Event<>(invokerFactory);
        GLOBAL.add(event);
        return event;
    }

    public static synchronized void clearAll() {
        GLOBAL.forEach(event -> event.listeners.clear());
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
