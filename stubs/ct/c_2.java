// Stands for Dagger's dagger.internal.MapProviderFactory: provides the map of providers it was built with.
package ct;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class c_2<K, V> implements d_2<Map<K, javax.inject.Provider<V>>> {
    private final Map<K, javax.inject.Provider<V>> contributingMap;

    public c_2(Map<K, javax.inject.Provider<V>> map) {
        this.contributingMap = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    @Override
    public Map<K, javax.inject.Provider<V>> get() {
        return contributingMap;
    }
}
