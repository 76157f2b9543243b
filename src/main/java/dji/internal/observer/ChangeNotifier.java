/*
 * Stores one value per key and, on each real change, posts a change event to every listener whose
 * key list holds that key. Every method is synchronized on the instance, so registration, reads
 * and updates don't interleave; listener calls are handed to CallbackDispatcher.post.
 */
package dji.internal.observer;

import dji.internal.callback.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps a value per key and tells the listeners registered for a key when its value changes
 * (through CallbackDispatcher).
 */
public class ChangeNotifier<K> {
    public interface ChangeListener<K> {
        void onChange(K key, Object oldValue, Object newValue);
    }

    private final Map<K, Object> values = new HashMap<>();
    private final Map<ChangeListener<K>, List<K>> listeners = new HashMap<>();

    public synchronized void register(K[] keys, ChangeListener<K> listener) {
        // Registering the same listener again replaces its key list rather than adding to it; the
        // list is built from the array.
        this.listeners.put(listener, new ArrayList<>(Arrays.asList(keys)));
    }

    public synchronized void unregister(ChangeListener<K> listener) {
        this.listeners.remove(listener);
    }

    public synchronized Object getValue(K key) {
        return this.values.get(key);
    }

    protected synchronized void setValue(final K key, final Object newValue) {
        // put returns the previous value, null for a new key, so setting null on an unset key or
        // the same value again notifies no one.
        final Object oldValue = this.values.put(key, newValue);
        if (Objects.equals(oldValue, newValue)) {
            return;
        }
        for (Map.Entry<ChangeListener<K>, List<K>> entry : this.listeners.entrySet()) {
            if (entry.getValue().contains(key)) {
                final ChangeListener<K> listener = entry.getKey();
                // Each matching listener gets its own post, carrying the old and new values as
                // they were at this call.
                CallbackDispatcher.post(() -> listener.onChange(key, oldValue, newValue));
            }
        }
    }
}
