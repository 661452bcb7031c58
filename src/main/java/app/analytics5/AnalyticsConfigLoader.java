package app.analytics5;

import java.net.URL;
import kotlin.jvm.functions.Function1;

/**
 * Loads the analytics configuration; {@link UrlFactory} makes the address it is loaded from.
 */
public interface AnalyticsConfigLoader {

    /** Makes the address of the analytics configuration out of a config value. */
    interface UrlFactory extends Function1<Object, URL> {
    }
}
