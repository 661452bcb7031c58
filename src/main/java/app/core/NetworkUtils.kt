package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import functional.ThrowingConsumer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.math.BigInteger
import qt.CallbackSubscriber

/**
 * Network state of the device: connection checks on the ConnectivityManager, the current Wi-Fi
 * access point, the proxy host, and the streams that tell subscribers when connectivity changes.
 *
 * The app container sets [offlineMode], [connectionChanges] and then [context]; setting the
 * context registers a default network callback that feeds the streams.
 */
object NetworkUtils {

    /** What an [Event] of [observeConnectivity] reports. */
    enum class EventType {
        /** The network connection came or went. */
        Connectivity,

        /** The user's download option (Wi-Fi only or mobile data) changed. */
        DownloadOption
    }

    class Event(@JvmField val type: EventType, @JvmField val connected: Boolean)

    @JvmField
    val instance: NetworkUtils = this

    /** True when the app is built to run offline: it then never counts as online. */
    @JvmStatic
    var offlineMode: Boolean = false

    /** Emits whether the device is connected, each time the network changes. */
    @JvmStatic
    var connectionChanges: Subject<Boolean> = BehaviorSubject.create()

    private val events: Subject<Event> = PublishSubject.create<Event>().toSerialized()

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private var proxyHost: String? = null

    /** The application context; setting it starts listening to network changes. */
    @JvmStatic
    var context: Context? = null
        set(value) {
            val previous = field
            field = value?.applicationContext ?: value
            if (previous !== field) {
                listen(previous)
            }
        }

    @JvmStatic
    val appContext: Context?
        get() = context

    val connectivitySubject: Observable<Boolean>
        get() = connectionChanges

    val connectivityChanges: Observable<Boolean>
        get() = connectionChanges

    private fun connectivityManager(context: Context? = this.context): ConnectivityManager? =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private fun listen(previous: Context?) {
        val callback = networkCallback
        if (callback != null) {
            try {
                connectivityManager(previous)?.unregisterNetworkCallback(callback)
            } catch (e: RuntimeException) {
                // not registered with that manager
            }
            networkCallback = null
        }
        val manager = connectivityManager() ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        val newCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                notifyConnectivity()
            }

            override fun onLost(network: Network) {
                notifyConnectivity()
            }
        }
        try {
            manager.registerDefaultNetworkCallback(newCallback)
            networkCallback = newCallback
        } catch (e: RuntimeException) {
            // without the network state permission no changes are reported
        }
    }

    private fun notifyConnectivity() {
        val connected = isConnected()
        connectionChanges.onNext(connected)
        events.onNext(Event(EventType.Connectivity, connected))
    }

    @Suppress("DEPRECATION")
    private fun activeNetworkType(): Int? {
        val info = connectivityManager()?.activeNetworkInfo ?: return null
        return if (info.isConnected) info.type else null
    }

    /** True when the device has a connected network. */
    @JvmStatic
    fun isConnected(): Boolean = activeNetworkType() != null

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()

    /** True when the device is connected and the app is not built to run offline. */
    @JvmStatic
    fun isOnline(): Boolean = !offlineMode && isConnected()

    /** The server's REST API is used whenever the app is not built to run offline. */
    @JvmStatic
    fun isRestApiEnabled(): Boolean = !offlineMode

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isWifiConnected(): Boolean {
        val type = activeNetworkType()
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isMobileConnection(): Boolean = activeNetworkType() == ConnectivityManager.TYPE_MOBILE

    /** True when the active network is charged by use (mobile data, metered hotspots). */
    @JvmStatic
    fun isMeteredConnection(): Boolean {
        val manager = connectivityManager() ?: return false
        return isConnected() && manager.isActiveNetworkMetered
    }

    /** False when the system restricts background data on metered networks (Data Saver). */
    @JvmStatic
    fun isMobileAllowed(): Boolean {
        val manager = connectivityManager() ?: return true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true
        }
        return manager.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    /** Downloads wait while offline, and on a metered network where background data is restricted. */
    @JvmStatic
    fun isDownloadRestricted(): Boolean = !isOnline() || (isMeteredConnection() && !isMobileAllowed())

    /** True when the app may use the network now. */
    @JvmStatic
    fun isAllowed(): Boolean = !isDownloadRestricted()

    /** The network state handed to the download service: true on Wi-Fi, where downloads start. */
    @JvmStatic
    fun getNetworkState(): Boolean = isWifiConnected()

    /** BSSID of the Wi-Fi access point the device is connected to, null off Wi-Fi. */
    @JvmStatic
    fun currentNetworkId(): String? {
        if (!isWifiConnected()) {
            return null
        }
        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return null
        @Suppress("DEPRECATION")
        return wifiManager.connectionInfo?.bssid
    }

    /** A MAC address such as "0a:1b:2c:3d:4e:5f" as a number; null when it is empty or malformed. */
    @JvmStatic
    fun macToBigInteger(mac: String?): BigInteger? {
        if (mac.isNullOrEmpty()) {
            return null
        }
        val hex = mac.replace(":", "").replace("-", "")
        if (hex.isEmpty()) {
            return null
        }
        return try {
            BigInteger(hex, 16)
        } catch (e: NumberFormatException) {
            null
        }
    }

    /** The proxy host the system routes HTTP through, null without a proxy. */
    @JvmStatic
    fun getProxyHost(): String? = proxyHost ?: System.getProperty("http.proxyHost")?.takeIf { it.isNotEmpty() }

    /** Routes HTTP through the given proxy host from now on. */
    @JvmStatic
    fun setProxyHost(host: String?) {
        proxyHost = host?.takeIf { it.isNotEmpty() }
    }

    /** Calls back with the connection state now and at each network change. */
    @JvmStatic
    fun observeConnection(callback: (Boolean) -> Unit): Disposable =
        connectionChanges.startWith(isConnected()).subscribe({ callback(it) }, { xz.a_2.a(it) })

    /** Calls back with each connectivity or download option change. */
    @JvmStatic
    fun observeConnectivity(consumer: Consumer<Event>): Disposable =
        events.subscribe(consumer, Consumer { xz.a_2.a(it) })

    /** Calls back with the connection state at each network change. */
    @JvmStatic
    fun registerCallback(callback: Consumer<in Boolean>): Disposable =
        connectionChanges.subscribe(callback, Consumer { xz.a_2.a(it) })

    /** Hands each network change to the consumer; disposing the result stops it. */
    @JvmStatic
    fun subscribeToConnectivity(consumer: ThrowingConsumer<*>): CallbackSubscriber<Boolean> {
        val subscriber = CallbackSubscriber<Boolean>(consumer, Consumer<Throwable> { xz.a_2.a(it) }, Functions.EMPTY_ACTION)
        connectionChanges.subscribe(subscriber)
        return subscriber
    }

    @JvmStatic
    fun observe(consumer: ThrowingConsumer<*>): CallbackSubscriber<Boolean> = subscribeToConnectivity(consumer)
}
