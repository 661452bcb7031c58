/*
 * Keeps parameters in insertion order by mirroring every put, putAll, remove and clear into a
 * LinkedHashMap as well as the AbstractMap2 parent. entrySet, keySet and encode read only the
 * LinkedHashMap, so they follow the order in which keys were first added.
 */
package app.net;

import app.http.AbstractMap2;
import app.http.Encoder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class OrderedParams extends AbstractMap2 {
    public final LinkedHashMap<String, Object> map;

    public OrderedParams() {
        this.map = new LinkedHashMap<>();
    }

    @Override
    public final void clear() {
        map.clear();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public final Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public final String encode() {
        return AbstractMap2.format(map, Encoder.INSTANCE);
    }

    @Override
    public final Object put(Object key, Object value) {
        // Keys must be Strings; any other type throws ClassCastException before either map
        // changes. The returned previous value comes from the parent.
        String k = (String) key;
        map.put(k, value);
        return super.put(k, value);
    }

    @Override
    public final void putAll(Map<? extends String, ?> map) {
        this.map.putAll(map);
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        map.remove(key);
        return super.remove(key);
    }
}
