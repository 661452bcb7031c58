package app.inject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The providers of a set of classes, keyed by the class each one builds.
 */
public final class FactoryMap<V> implements Provider<Map<Class<?>, javax.inject.Provider<V>>> {
    private final Map<Class<?>, javax.inject.Provider<V>> map;

    public FactoryMap(Map<Class<?>, javax.inject.Provider<V>> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<V>> get() {
        return map;
    }

    public static final class Builder<V> {
        public final LinkedHashMap<Class<?>, javax.inject.Provider<V>> map;

        public Builder(int size) {
            this.map = new LinkedHashMap<>(size * 4 / 3 + 1);
        }

        public Builder<V> put(Class<?> key, javax.inject.Provider<V> provider) {
            if (provider == null) {
                throw new NullPointerException("provider for " + key);
            }
            map.put(key, provider);
            return this;
        }
    }
}
