/*
 * Keeps the latest remote config map in a BehaviorSubject and derives the experiment flag from it.
 * Construction starts a general fetch through ConfigFetchCallable and a per-service load through
 * ConfigLoadCallable, which waits for an active service if none is current; both run on the io
 * scheduler and publish on the main thread. Per-service results are first cached in a private file
 * as a string resources XML document. Once either path sets configLoaded, later service events are
 * ignored.
 */
package app.startup

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.bus.EventBus
import app.catalog.loaders.ConfigLoadCallable
import app.events.ServiceChangedEvent
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class RemoteConfigManager(
    val context: Context,
    serviceManager: ServiceManager
) {
    /**
     * The simple class name, used as the cache file name in app-private storage.
     */
    val fileName = RemoteConfigManager::class.java.simpleName

    val configSubject = BehaviorSubject.create<Map<String, String>>()

    var configLoaded = false

    /**
     * Whether the remote native-flow experiment is on: the "NATIVE_FLOW_EXPERIMENT" flag of the
     * latest config map; off until a map says otherwise.
     */
    @JvmField
    val experiments: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The auto-translation settings: the display modes it is on for and the stored language pairs. */
    val autoTranslationController: app.reachability.AutoTranslationController by lazy {
        // Built on first access from the application singleton; translation and translationConfig
        // return this same instance.
        val holder = app.di4.PressReaderApp.getInstance()
        app.reachability.AutoTranslationController(holder.appConfiguration, holder.userSettings, holder.analyticsManager)
    }

    val translation: app.reachability.AutoTranslationController
        get() = autoTranslationController

    val translationConfig: app.reachability.AutoTranslationController
        get() = autoTranslationController

    init {
        // A missing key or any value other than "true" (case-insensitive) publishes false.
        configSubject.subscribe { experiments.onNext(it["NATIVE_FLOW_EXPERIMENT"].toBoolean()) }

        Single.fromCallable(ConfigFetchCallable(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConfigUpdateHandler(this))

        if (serviceManager.currentService == null) {
            EventBus.observe(ServiceChangedEvent::class.java)
                .filter { it.service.isActive && !configLoaded }
                .subscribe {
                    storeConfigResources(it.service)
                }
        } else {
            storeConfigResources(serviceManager.currentService)
        }
    }

    /**
     * Falls back only when no map has arrived or the key is absent; e.g. with {A="yes"},
     * getFlag("A", true) is false and getFlag("B", true) is true.
     */
    fun getFlag(key: String, fallback: Boolean): Boolean {
        return configSubject.value?.takeIf { it.containsKey(key) }?.let { it[key].toBoolean() }
            ?: fallback
    }

    @SuppressLint("CheckResult")
    fun storeConfigResources(service: Service?) {
        if (service == null) return

        Single
            .fromCallable(ConfigLoadCallable(0, service))
            .map { it as Map<String, String> }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess {
                // Cache the config as a string resources XML file
                val sb = StringBuilder()
                sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                sb.append("<resources>")

                for (entry in it) {
                    var value = entry.value
                    // Escapes characters such as < and & so values cannot break the XML.
                    value = TextUtils.htmlEncode(value)
                    sb.append("<string name=\"" + entry.key + "\">" + value + "</string>")
                }

                sb.append("</resources>")

                // MODE_PRIVATE replaces any earlier file; a write failure turns into the error
                // callback, so the map is not published.
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fos ->
                    fos.write(sb.toString().toByteArray())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty map is neither published nor marks the config loaded.
                if (it.isNotEmpty()) {
                    configLoaded = true
                    configSubject.onNext(it)
                }
            }, {
                Timber.tag("RCU FAILED")
                Timber.d(it)
            })
    }
}
