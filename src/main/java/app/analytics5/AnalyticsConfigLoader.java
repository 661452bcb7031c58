package app.analytics5;

import java.net.URL;

/**
 * Loads the analytics configuration; {@link UrlFactory} makes the address it is loaded from.
 */
public interface AnalyticsConfigLoader {

    /** Makes the address of the analytics configuration out of a config value. */
    interface UrlFactory extends wu.l_2<Object, URL> {
    }
}
