// Stands for Google Analytics v4's HitBuilders.ScreenViewBuilder (not served):
// c = setCustomDimension, a = build.
package k9;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 {

    private final Map<String, String> params = new LinkedHashMap<>();

    public d_2() {
        params.put("&t", "screenview");
    }

    public d_2 c(int index, String dimension) {
        params.put("&cd" + index, dimension);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
