/*
 * Handles a config fetch result: a non-null map marks the manager loaded and is published; a null
 * map or an error does nothing.
 */
package app.startup

import io.reactivex.functions.BiConsumer

class ConfigUpdateHandler(
    private val remoteConfigManager: RemoteConfigManager
) : BiConsumer<Map<String, String>?, Throwable?> {

    override fun accept(t1: Map<String, String>?, t2: Throwable?) {
        t1?.let {
            remoteConfigManager.configLoaded = true
            remoteConfigManager.configSubject.onNext(it)
        }
    }
}
