package app.auth;

import android.sax.EndTextElementListener;

import java.util.Map;

import app.core.BooleanFlag;

/**
 * Puts each service-name element into the map: its text (the service name) as the key and the
 * display name that the start listener stored in the shared holder as the value.
 */
public final class ServiceNameCollector implements EndTextElementListener {
    public final Map map;
    public final BooleanFlag displayName;

    public ServiceNameCollector(Map map, BooleanFlag displayName) {
        this.map = map;
        this.displayName = displayName;
    }

    @Override
    public final void end(String text) {
        map.put(text, displayName.value);
    }
}
