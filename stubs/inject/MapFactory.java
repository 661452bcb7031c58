// Stands for Dagger's dagger.internal.MapFactory: provides the map it was built with, in insertion order.
package inject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory<K, V> implements Provider<Map<K, V>> {
    private final Map<K, V> contents;

    public MapFactory(Map<K, V> map) {
        this.contents = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    @Override
    public Map<K, V> get() {
        return contents;
    }
}
