/*
 * Base for trim-memory callbacks: low-memory is a final no-op, and configuration changes are
 * ignored unless a subclass overrides them.
 */
package app.reader.views

import android.content.ComponentCallbacks2
import android.content.res.Configuration

abstract class ConfigurationCallbacks : ComponentCallbacks2 {
    final override fun onLowMemory() {}

    override fun onConfigurationChanged(configuration: Configuration) {}
}
