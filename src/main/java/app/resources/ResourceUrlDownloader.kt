/*
 * Holds the context, preferences and ServiceManager that ResourceDownloadSubscriber reads during a
 * run, and starts such a run on demand. The constructor records the current app version in
 * preferences, and start() replaces any earlier run's observer with a new one, always passing
 * remote as false.
 */
package app.resources

import android.content.Context
import android.content.SharedPreferences
import com.evsanor.pressreader.android.core.ServiceManager
import app.startup.Cache

class ResourceUrlDownloader(
    val context: Context,
    info: Cache,
    val serviceManager: ServiceManager
) {
    private val tag = ResourceUrlDownloader::class.java.simpleName
    /**
     * Besides the checked app version, this store keeps each resource's installed version under
     * the resource's name.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences("resource_url_downloader_settings", Context.MODE_PRIVATE)
    private var disposable: qt.f_2? = null

    init {
        val currVersion = info.appVersion
        val versionChecked = preferences.getString(KEY_LAST_TIME_CHECKED_VERSION, "")
        // The stored version is written only when it differs from the current app version.
        if (versionChecked != currVersion) {
            preferences.edit()
                .putString(KEY_LAST_TIME_CHECKED_VERSION, currVersion).apply()
        }
    }

    /**
     * Download the latest resources from the cloud
     */
    fun start() {
        // The previous observer is passed to nt.b_2.dispose before a new one is stored, so only
        // the latest run's observer is kept in disposable.
        val previous = disposable
        if (previous != null) {
            nt.b_2.dispose(previous)
        }
        val completable: jt.b_2 = rt.c_2(ResourceDownloadSubscriber(this, false))
                .i(fu.a_2.c)
        // The success callback does nothing; the error callback hands the tag and then the
        // throwable to xz.a_2.a.
        val observer = qt.f_2(
                { },
                { throwable: Throwable ->
                    with(xz.a_2.a) {
                        n(tag)
                        d(throwable)
                    }
                })
        completable.a(observer)
        disposable = observer
    }

    companion object {
        const val KEY_LAST_TIME_CHECKED_VERSION = "LAST_TIME_CHECKED_VERSION"
    }
}
