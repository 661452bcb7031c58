package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provides the map it was built with, as a read-only copy that keeps the entries' order (the
 * view model factories by view model class).
 */
public final class ProviderMap<K, V> implements ct.d_2<Map<K, V>> {
    private final Map<K, V> contents;

    public ProviderMap(Map<K, V> map) {
        this.contents = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    @Override
    public Map<K, V> get() {
        return contents;
    }
}
