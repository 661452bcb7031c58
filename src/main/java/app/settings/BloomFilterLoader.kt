package app.settings

import app.prefs.Preferences

/**
 * Source of the hotspot access-point filter that the Wi-Fi scan is matched against. No source for
 * the filter is known to the app, so the load ends with an error and the scan goes on without
 * hotspot access points.
 */
class BloomFilterLoader : jt.o_2<Preferences> {

    override fun a(emitter: vt.c_2.a_2<Preferences>) {
        emitter.onError(UnsupportedOperationException("No source for the hotspot access-point filter"))
    }
}
