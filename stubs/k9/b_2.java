// Stands for Google Analytics v4's HitBuilders.EventBuilder (not served): b = set,
// c = setCustomDimension, a = build.
package k9;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    private final Map<String, String> params = new LinkedHashMap<>();

    public b_2() {
        params.put("&t", "event");
    }

    public b_2 b(String name, String value) {
        if (name != null) {
            params.put(name, value);
        }
        return this;
    }

    public b_2 c(int index, String dimension) {
        return b("&cd" + index, dimension);
    }

    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
