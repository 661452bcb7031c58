/*
 * Tracks the hotspot status of the device's place by posting a get-hotspot-status XML request,
 * then passing the parsed result to statusSubject, resultSubject and the notifier. The request
 * body carries the connected access point's BSSID, the scanned access points whose MACs pass the
 * bit filter in mirovikFilter, and any saved geo-fence id. Parsers fill a BooleanFlag seeded with
 * currentStatus, and fetchStatus compares the two. Reloads come from handler message 1, which init
 * queues and observeStatus schedules, and from updateLocation; both paths go through
 * requestRefresh. fetchStatus and observeStatus share currentStatus, previousStatus,
 * lastUpdateTime and lastNetworkId, and observeStatus and disposeIfUnobserved both lock on
 * statusSubject.
 */
package app.mirovik

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.catalog.loaders.Placeholders
import app.catalog.loaders.XmlRequest
import app.catalog2.DispatchingCallback
import app.common.ScanSorter
import app.core.AlertHelper
import app.core.BooleanFlag
import app.core.NetworkUtils
import app.core.ServiceReachabilityMonitor
import app.permissions.PermissionHelper
import app.settings.BloomFilterLoader
import app.settings.BloomFilterReceiver
import app.settings.ErrorForwarder
import app.settings.ResultForwarder
import app.settings.ScanErrorLogger
import app.settings.SettingsHolder
import app.startup.AppConfiguration
import app.startup.RemoteConfigManager
import app.startup.UserSettings
import app.status.HotSpotStatus
import app.tasks.PendingTask
import app.util.DateFormats
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.mirovik.model.HotspotLocation
import java.math.BigInteger
import java.util.Collections

/**
 * When the remote config enables hotspots, construction itself subscribes to accountService,
 * registers a network callback and queues a reload, so each instance sets these up separately.
 */
class HotspotManager(context: Context, accountService: ServiceReachabilityMonitor, settings: AppConfiguration, appConfig: UserSettings, val notifier: AlertHelper, settingsProvider: bt.a_2<RemoteConfigManager>) {

    /**
     * The Boolean is the change flag, computed by fetchStatus or by observeStatus.
     */
    interface StatusObserver : mt.e_2<Pair<HotSpotStatus, Boolean>>

    val context: Context = context
    val accountService: ServiceReachabilityMonitor = accountService
    val settings: AppConfiguration = settings
    val appConfig: UserSettings = appConfig
    val settingsProvider: bt.a_2<RemoteConfigManager> = settingsProvider

    /**
     * init reads this flag: only when it is true does init load the filter into mirovikFilter.
     * fetchStatus and runPendingAction also read it.
     */
    @Volatile
    @JvmField
    var scanEnabled: Boolean = false

    /**
     * The freshness window for observeStatus: a status fetched on the same network no more than
     * this many milliseconds ago is replayed rather than reloaded.
     */
    @Volatile
    @JvmField
    var refreshIntervalMs: Int = 0

    /**
     * Only fetchStatus replaces this, and only after a request whose parsed status differs from
     * it; previousStatus receives the old value first.
     */
    @Volatile
    var currentStatus: HotSpotStatus = HotSpotStatus()

    /** The hotspot the device is at now. */
    val hotspot: HotSpotStatus get() = currentStatus

    /** The free access that the hotspot the device is at grants: on while its sponsored access is active. */
    val freeAccess: FreeAccess = FreeAccess { currentStatus.isActive() }

    /** Whether a free access is on now. */
    fun interface FreeAccess {
        fun isEnabled(): Boolean
    }

    @Volatile
    var previousStatus: HotSpotStatus = HotSpotStatus()

    /**
     * Set at the start of every fetchStatus, before the request runs, so a failed request still
     * counts as fresh in observeStatus.
     */
    @Volatile
    var lastUpdateTime: Long = 0L

    /**
     * Compared with the current network id in observeStatus; a change of network forces a reload
     * even inside the freshness window.
     */
    var lastNetworkId: String? = null

    /**
     * Holds one action at a time; a later call that passes an action overwrites an earlier one
     * that has not run yet.
     */
    var pendingAction: Runnable? = null

    /**
     * This private file holds the per-location notification times (HS.NOTIF.<id>), the last
     * notified id and the saved geo-fence (HS.CURRENT.*).
     */
    val prefs: SharedPreferences = appConfig.context.getSharedPreferences("Hotspot", Context.MODE_PRIVATE)

    /**
     * Kept equal to HS.NOTIF.LAST by fetchStatus, so shouldShowNotification can detect a switch to
     * another location across restarts.
     */
    var lastNotifiedId: String? = prefs.getString("HS.NOTIF.LAST", null)

    @JvmField
    val statusSubject: gu.b_2<Pair<HotSpotStatus, Boolean>> = gu.b_2()
    /**
     * Unlike statusSubject, this receives a pair after every successful forced fetch, even when
     * the status did not change.
     */
    val resultSubject: gu.b_2<Pair<HotSpotStatus, Boolean>> = gu.b_2()

    val disposables: lt.a_2 = lt.a_2()

    /**
     * Stays null unless init loads the filter; while it is null, fetchStatus sends no scanned
     * access points.
     */
    var mirovikFilter: SettingsHolder? = null

    // message 1 reloads the hotspot status while someone observes it
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val hasObservers = statusSubject.r()
                xz.a_2.a.n("MIROVIK")
                xz.a_2.a.a("RELOAD hasObservers: $hasObservers")
                // The reload depends on this second call to statusSubject.r(), not on the logged
                // value, so the two results can differ.
                if (statusSubject.r()) {
                    requestRefresh()
                }
            }
            // Every message reaches the base handler, message 1 included.
            super.handleMessage(msg)
        }
    }

    init {
        prefs.getString("HS.WELCOME.LAST", null)
        // Nothing below runs when hotspots are disabled, so no reload, subscription or network
        // callback is set up.
        if (settings.remoteConfig.hotspotEnabled) {
            if (scanEnabled) {
                val filterHolder = SettingsHolder()
                val loader = BloomFilterLoader()
                val scan = vt.c_2(loader).o(fu.a_2.c)
                val receiver = BloomFilterReceiver(filterHolder)
                val onResult = ResultForwarder(0, receiver)
                val scanLog = xz.a_2.a
                scanLog.n("WifiScanner")
                val errorLogger = ScanErrorLogger(scanLog)
                val onError = ErrorForwarder(0, errorLogger)
                // The loaded filter reaches filterHolder through the receiver; scan errors go to
                // the WifiScanner log rather than failing init.
                scan.d(qt.k_2(onResult, onError, ot.a_2.c))
                mirovikFilter = filterHolder
            }
            val settingsFlags = settingsProvider.get()
            // With this flag on (the default), the stored HS.WELCOME.LAST entry is cleared on
            // every start.
            if (settingsFlags.getFlag("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true)) {
                prefs.edit().remove("HS.WELCOME.LAST").apply()
            }
            // Removing before sending keeps at most one reload of kind 1 queued.
            handler.removeMessages(1)
            handler.sendEmptyMessage(1)
            if (scanEnabled) {
                appConfig.sharedPreferences.getBoolean("HS.LOCFENC.OPTOUT", false)
            }
            disposables.b(accountService.subscribe(MirovikResultConsumer(this)))
            NetworkUtils.registerCallback(DispatchingCallback(2, this))
        }
    }

    /**
     * Does nothing while hotspots are disabled or accountService has no bestService. Otherwise it
     * runs DeferredUpdate(this) through the rt chain and adds the observer to disposables, so
     * disposeIfUnobserved can drop it.
     */
    fun requestRefresh() {
        if (settings.remoteConfig.hotspotEnabled && accountService.bestService != null) {
            val completable = rt.n_2(rt.g_2(DeferredUpdate(this)).i(fu.a_2.c))
            val observer = qt.j_2()
            completable.a(observer)
            disposables.b(observer)
        }
    }

    /**
     * Builds the request body, runs the request on the calling thread and applies the result.
     * forceRefresh only adds a pair to resultSubject. Every exception from the request is logged
     * and swallowed, which leaves the status unchanged.
     */
    fun fetchStatus(forceRefresh: Boolean) {
        // The parsers write the new status into this holder; it starts at the current status, so a
        // response without account-status counts as unchanged.
        val holder = BooleanFlag(this.currentStatus)
        val fetchService = accountService.bestService
        lastNetworkId = NetworkUtils.currentNetworkId()
        lastUpdateTime = System.currentTimeMillis()
        val registrar = StringBuilder()
        val wm = NetworkUtils.appContext!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val macAddress: String? = try {
            val connectionInfo = wm!!.connectionInfo
            if (connectionInfo != null) connectionInfo.bssid else ""
        } catch (e: Throwable) {
            xz.a_2.a(e)
            ""
        }
        registrar.append("<CurrentMACAddress>").append(NetworkUtils.macToBigInteger(macAddress)).append("</CurrentMACAddress>")
        val filterHolder = mirovikFilter
        if (filterHolder != null) {
            val hotspotMacs = StringBuilder()
            // The 10 is only an initial capacity; every matching access point is kept.
            val macList = ArrayList<BigInteger>(10)
            val wifiResults: List<ScanResult> = try {
                val appContext = NetworkUtils.appContext
                // Scan results are used only when m3.b_2.a returns 0 for both location
                // permissions; otherwise no hotspot MACs are sent.
                if (appContext != null
                    && m3.b_2.a(appContext, "android.permission.ACCESS_FINE_LOCATION") == 0
                    && m3.b_2.a(appContext, "android.permission.ACCESS_COARSE_LOCATION") == 0
                ) {
                    val mgr = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    val list = mgr?.scanResults
                    if (list != null && list.isNotEmpty()) {
                        // Sorting first fixes the order in which matching MACs appear in the
                        // comma-separated list.
                        Collections.sort(list, ScanSorter(1))
                        list
                    } else {
                        ArrayList()
                    }
                } else {
                    ArrayList()
                }
            } catch (e: Throwable) {
                xz.a_2.a(e)
                ArrayList()
            }

            // keep only the scanned access points that pass the hotspot Bloom filter
            for (scanResult in wifiResults) {
                val macValue = NetworkUtils.macToBigInteger(scanResult.BSSID)
                val filter = filterHolder.preferences
                if (filter == null || macValue == null) continue
                val macBytes = macValue.toString().toByteArray()
                // The filter key is the MAC's decimal text. The second hash is seeded with the
                // first, and both are masked to unsigned 32-bit values.
                val hashMurmur = h1.c_2.f(macBytes, macBytes.size, -1756908916).toLong() and 0xFFFFFFFFL
                val hashMurmur2 = h1.c_2.f(macBytes, macBytes.size, hashMurmur.toInt()).toLong() and 0xFFFFFFFFL
                var found = 0
                for (k in 0 until filter.hashCount) {
                    // Double hashing: probe k is (k * hashMurmur2 + hashMurmur), cut to 32 bits,
                    // read as unsigned, then reduced modulo bitCount. With hashes 10 and 7 and
                    // bitCount 64, probes 0 to 2 hit bits 10, 17 and 24.
                    val index = ((k * hashMurmur2 + hashMurmur).toInt().toLong() and 0xFFFFFFFFL) % filter.bitCount
                    // Bit index 17 lies in byte 17 shr 3 = 2, under mask 1 shl (17 % 8) = 0x02.
                    val bitByte = filter.bits[(index shr 3).toInt()]
                    if (((1 shl (index % 8L).toInt()).toByte().toInt() and bitByte.toInt()) != 0) found++
                }
                // A MAC is kept only when every probed bit is set; a single clear bit rejects it.
                if (found == filter.hashCount) macList.add(macValue)
            }

            for (mac in macList) {
                if (hotspotMacs.isNotEmpty()) hotspotMacs.append(",")
                hotspotMacs.append(mac)
            }
            if (hotspotMacs.isNotEmpty()) {
                registrar.append("<HotSpotMACAddresses>").append(hotspotMacs).append("</HotSpotMACAddresses>")
            }
        }
        // The geo-fence is rebuilt only when an id is stored; the missing coordinates default to
        // 0, but only the id is sent.
        val savedLoc = prefs.getString("HS.CURRENT.ID", null)?.let { id ->
            HotspotLocation(id, prefs.getFloat("HS.CURRENT.LAT", 0F), prefs.getFloat("HS.CURRENT.LNG", 0F), prefs.getLong("HS.CURRENT.RADIUS", 0))
        }
        savedLoc?.let { registrar.append("<geo-fence-id>").append(it.id).append("</geo-fence-id>") }
        val request = XmlRequest("get-hotspot-status", false)
        request.body = registrar.toString()
        // Location elements are collected into listElements, which is not read again after the
        // request.
        request.root.getChild("account-status").setStartElementListener(MirovikSettingsParser(this, holder))
        request.root.getChild("call-interval").setEndTextElementListener(MirovikDelayParser(this))
        val listElements = ArrayList<Any>()
        request.root.getChild("account-status").getChild("mirovik-locations").getChild("location").setStartElementListener(HotspotListParser(listElements))
        try {
            request.execute(fetchService, null)
            // This uses full equality of the statuses, while observeStatus compares only their
            // state.
            val changed = currentStatus != holder.value
            if (scanEnabled) appConfig.sharedPreferences.getBoolean("HS.LOCFENC.OPTOUT", false)

            if (forceRefresh) resultSubject.c(Pair(holder.value, changed))

            if (changed) {
                // On a change, i(-1) is called on the placeholder cache before the status is
                // swapped; a failure there is logged and does not stop the update.
                val cache = Placeholders.emptyResult.entries
                if (cache != null) {
                    try {
                        cache.i(-1)
                    } catch (e1: Exception) {
                        xz.a_2.a(e1)
                    }
                }

                previousStatus = currentStatus
                currentStatus = holder.value
                statusSubject.c(Pair(holder.value, changed))
                // The notifier is used only when statusSubject.r() is false after the pair was
                // passed.
                if (!statusSubject.r()) {
                    if (currentStatus.isAvailable()) {
                        // An available status posts a notification at most once per location
                        // within the interval, using the message, or the title when the message is
                        // empty. The time and id are recorded immediately.
                        if (shouldShowNotification(currentStatus.id)) {
                            val label = context.getString(R.string.app_label)
                            val text = if (TextUtils.isEmpty(currentStatus.message)) currentStatus.title else currentStatus.message
                            notifier.showNotification(context, label, text ?: "")
                            val notifiedId = currentStatus.id
                            prefs.edit()
                                .putLong("HS.NOTIF." + notifiedId, System.currentTimeMillis())
                                .putString("HS.NOTIF.LAST", notifiedId)
                                .apply()
                            lastNotifiedId = notifiedId
                        }
                    } else {
                        notifier.cancelNotification(context)
                    }
                } else {
                    // Any other case cancels the notification.
                    notifier.cancelNotification(context)
                }
            }
        } catch (ex: Exception) {
            xz.a_2.a(ex)
        }
    }

    /**
     * Takes the same lock as observeStatus, so an observer subscribing at the same time cannot
     * interleave with the check and disposal.
     */
    fun disposeIfUnobserved() {
        try {
            synchronized(statusSubject) {
                if (!statusSubject.r()) {
                    disposables.d()
                }
            }
        } catch (ignored: IllegalStateException) {
            xz.a_2.a(ignored)
        }
    }

    /** Keeps [listener] told of every change of the hotspot status, for the app's lifetime. */
    fun addListener(listener: StatusObserver) {
        observeStatus(listener)
    }

    /**
     * Subscribes first, then either replays the current status or schedules a reload. On
     * IllegalStateException it logs and returns nt.c_2.INSTANCE instead of the subscription.
     */
    fun observeStatus(consumer: StatusObserver): io.reactivex.disposables.Disposable {
        return try {
            synchronized(statusSubject) {
                val disposable = vt.e_2(statusSubject.k(kt.a_2.a())).l(consumer)
                val changed = currentStatus.state != previousStatus.state
                if (!settings.remoteConfig.hotspotEnabled) {
                    statusSubject.c(Pair(currentStatus, changed))
                } else {
                    if (!statusSubject.r()) {
                        // Re-adds the accountService subscription that init sets up, in case
                        // disposeIfUnobserved has cleared disposables.
                        disposables.b(accountService.subscribe(MirovikResultConsumer(this)))
                    }
                    val currentNetworkId = NetworkUtils.currentNetworkId()
                    // The status counts as fresh when both network ids are empty, or both are
                    // equal and non-empty, and no more than refreshIntervalMs has passed since the
                    // last fetch. With refreshIntervalMs at 0, only a check in the same
                    // millisecond passes.
                    if (((TextUtils.isEmpty(lastNetworkId) && TextUtils.isEmpty(currentNetworkId)) || (!TextUtils.isEmpty(lastNetworkId) && lastNetworkId == currentNetworkId)) && (System.currentTimeMillis() - lastUpdateTime) <= refreshIntervalMs) {
                        statusSubject.c(Pair(currentStatus, changed))
                        notifier.cancelNotification(context)
                    } else {
                        // Rapid calls restart the 250 ms delay, so they collapse into one reload.
                        handler.removeMessages(1)
                        handler.sendEmptyMessageDelayed(1, 250L)
                    }
                }
                disposable
            }
        } catch (ignored: IllegalStateException) {
            xz.a_2.a(ignored)
            nt.c_2.INSTANCE
        }
    }

    fun showLocationPermissionDialog(context: FragmentActivity, onAction: PendingTask?) {
        // The action is stored even when the method returns early because permission is already
        // granted; it is not run here.
        onAction?.let { pendingAction = it }
        if (m3.b_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0) return
        val prefsName = AppConfiguration.databaseName
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // The first time, the system request is made directly; once the flag says it was asked
        // before, an explanatory dialog is shown instead.
        if (!prefs.getBoolean("Permission.Asked.android.permission.ACCESS_FINE_LOCATION", false)) {
            PermissionHelper.requestPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            return
        }

        AlertDialog.Builder(context).apply {
            setTitle(R.string.hotspot_enable_gifts)
            setMessage(R.string.hotspot_enable_location_application)
            setPositiveButton(R.string.btn_allow, AppSettingsClickListener(context))
            // Cancel runs the pending action through DialogClickHandler kind 0; Allow goes to
            // AppSettingsClickListener.
            setNegativeButton(R.string.btn_cancel, DialogClickHandler(0, this@HotspotManager))
            setOnCancelListener(DismissCancelListener(this@HotspotManager))
            setCancelable(true)
        }.show()
    }

    /**
     * Location may now be used: the hotspot status is fetched again for the device's place, and
     * [onAction] (or the action stored while permission was asked for) runs.
     */
    fun updateLocation(context: Context?, onAction: PendingTask?) {
        onAction?.let { pendingAction = it }
        requestRefresh()
        runPendingAction()
    }

    /**
     * The action is cleared before it runs, so a re-entrant call or an exception thrown by it
     * cannot run it twice.
     */
    fun runPendingAction() {
        if (scanEnabled) appConfig.sharedPreferences.getBoolean("HS.LOCFENC.OPTOUT", false)
        pendingAction?.let {
            pendingAction = null
            it.run()
        }
    }

    /**
     * True only for a non-empty id with notifications allowed, when the last notice for this id is
     * older than the interval or NOTIFICATION_SHOW_ON_SWITCH is on and the id differs from
     * lastNotifiedId. An id never notified reads 0, so it always passes.
     */
    fun shouldShowNotification(locationId: String?): Boolean {
        val configuration = settings.appSettings
        if (TextUtils.isEmpty(locationId) || configuration.notificationsDisabled) return false

        val interval = prefs.getLong("HS.NOTIF." + locationId, 0L)
        val flags = settingsProvider.get()
        val values = flags.configSubject.value
        // The interval is given in hours and defaults to 3: 3 * 3600000 = 10,800,000 ms, so a
        // notice sent 2 hours earlier blocks another.
        val notifications = (if (values != null && values.containsKey("HOTSPOT_NOTIFICATION_INTERVAL")) DateFormats.parseIntOrDefault(3, values["HOTSPOT_NOTIFICATION_INTERVAL"]) else 3) * 3600000L
        val showOnSwitch = settingsProvider.get().getFlag("NOTIFICATION_SHOW_ON_SWITCH", false)
        val isNewNotification = (System.currentTimeMillis() - interval) > notifications || (showOnSwitch && locationId != lastNotifiedId)

        xz.a_2.a.n("MIROVIK")
        val verbose = xz.a_2.a
        verbose.a("$locationId shouldShowNotification $isNewNotification: ${(System.currentTimeMillis() - interval) > notifications} || ${showOnSwitch && locationId != lastNotifiedId}")
        return isNewNotification
    }
}
