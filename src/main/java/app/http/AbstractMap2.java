package app.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters by name, written out as "name=value" pairs joined by '&'.
 */
public abstract class AbstractMap2 {
    private final HashMap<String, Object> values = new HashMap<>();

    public void clear() {
        values.clear();
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return values.entrySet();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    /** Keys must be Strings. */
    public Object put(Object key, Object value) {
        return values.put((String) key, value);
    }

    public void putAll(Map<? extends String, ?> map) {
        values.putAll(map);
    }

    public Object remove(Object key) {
        return values.remove(key);
    }

    /** The parameters as a query string, each name and value encoded. */
    public String encode() {
        return format(values, Encoder.INSTANCE);
    }

    /** Joins the entries as "name=value" with '&', in the map's order; a null value is written as empty. */
    public static String format(Map<String, ?> params, Encoder encoder) {
        StringBuilder sb = new StringBuilder();
        Iterator<? extends Map.Entry<String, ?>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            sb.append(encoder.encode(entry.getKey())).append('=');
            Object value = entry.getValue();
            if (value != null) {
                sb.append(encoder.encode(String.valueOf(value)));
            }
            if (iterator.hasNext()) {
                sb.append('&');
            }
        }
        return sb.toString();
    }
}
