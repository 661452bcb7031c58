package settings

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di4.PressReaderApp
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.guardian.editions.R
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings screen's view model: what the screen offers, and the stored settings behind it.
 * All values live in the app's shared preferences file ([AppConfiguration.databaseName]).
 */
class PaymentViewModel(context: Context) : ViewModel() {

    private val appContext: Context = context.applicationContext
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)

    val settings = SettingsStore()
    val services = ServiceStore()
    val hotspot = HotspotStore()

    /** The same store under the name the dialog listeners use. */
    val preferences: SettingsStore get() = settings

    private val debugState = MutableStateFlow(settings.isDebugEnabled())
    private val storageState = MutableStateFlow(settings.getWritableStorage())

    /** Emits the debug flag whenever it changes. */
    val debugUpdates: StateFlow<Boolean> get() = debugState

    /** Emits the writable storage folder (null for the default) whenever it changes. */
    val storageUpdates: StateFlow<File?> get() = storageState

    /** The section shown; "" when all sections are shown. */
    var section: String = ""
        private set

    /** String resources of the start screens the user can choose, in the stored index order. */
    val startScreens: List<Int> = listOf(
        R.string.navigation_my_library,
        R.string.navigation_home,
        R.string.navigation_more,
    )

    val startScreenTitles: List<Int> get() = startScreens

    /** Numbers of back issues that can be kept; 0 (never clean up) is offered separately. */
    val keepIssuesOptions: List<Int> = listOf(1, 3, 5, 10, 20)

    /** Tap times (ms) on the version item, for the hidden debug switch. */
    val versionTaps: MutableList<Long> = ArrayList()

    val isStartScreenFixed: Boolean get() = prefs.getBoolean(KEY_START_SCREEN_FIXED, false)
    val showTips: Boolean get() = prefs.getBoolean(KEY_SHOW_TIPS, true)
    val showRemoveIssues: Boolean get() = prefs.getBoolean(KEY_SHOW_REMOVE_ISSUES, true)
    val showStoragePath: Boolean get() = prefs.getBoolean(KEY_SHOW_STORAGE_PATH, true)
    val noDownload: Boolean get() = settings.isDataAccess()
    val directDelivery: Boolean get() = prefs.getBoolean(KEY_DIRECT_DELIVERY_OFFERED, false)
    val hideInternalStorage: Boolean get() = prefs.getBoolean(KEY_HIDE_INTERNAL_STORAGE, false)

    fun setSection(name: String) {
        section = name
    }

    /** Turns the custom service on or off. */
    fun setDebugMode(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_CUSTOM_SERVICE, enabled).apply()
    }

    fun setHotspotEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_HOTSPOT_ON, enabled).apply()
    }

    inner class SettingsStore {
        fun isDebugEnabled(): Boolean = prefs.getBoolean(KEY_DEBUG, false)

        fun enableDebugMode() {
            prefs.edit().putBoolean(KEY_DEBUG, true).apply()
            debugState.value = true
        }

        fun isCustomServiceEnabled(): Boolean = prefs.getBoolean(KEY_CUSTOM_SERVICE, false)

        fun resetHotspot() {
            prefs.edit().remove(KEY_HOTSPOT_ON).remove(KEY_LOCATION_OPT_OUT).apply()
        }

        /** Forgets the onboarding progress and that it was ever shown. */
        fun fullResetOnboarding() {
            prefs.edit().remove(KEY_ONBOARDING_STEP).remove(KEY_ONBOARDING_SHOWN).apply()
        }

        /** Forgets the onboarding progress only. */
        fun skipResetOnboarding() {
            prefs.edit().remove(KEY_ONBOARDING_STEP).apply()
        }

        fun getStartScreenIndex(): Int = prefs.getInt(KEY_START_SCREEN, 0)

        fun getSelectedStartScreen(): Int = getStartScreenIndex()

        fun startScreen(): Int = getStartScreenIndex()

        fun setStartScreen(index: Int) {
            prefs.edit().putInt(KEY_START_SCREEN, index).apply()
        }

        /** The name of the start screen, as the tips title shows it. */
        fun getTipsText(): String =
            appContext.getString(startScreens.getOrNull(getStartScreenIndex()) ?: R.string.navigation_my_library)

        fun getKeepIssuesCount(): Int = prefs.getInt(KEY_KEEP_ISSUES, 0)

        /** The numbers of back issues the reader can choose to keep. */
        val keepIssuesOptions: List<Int>
            get() = this@PaymentViewModel.keepIssuesOptions

        fun setKeepIssuesCount(count: Int) {
            prefs.edit().putInt(KEY_KEEP_ISSUES, count).apply()
        }

        fun isDataAccess(): Boolean = prefs.getBoolean(KEY_NO_DOWNLOAD, false)

        fun setDataAccess(noDownload: Boolean) {
            prefs.edit().putBoolean(KEY_NO_DOWNLOAD, noDownload).apply()
        }

        fun isDirectDelivery(): Boolean = prefs.getBoolean(KEY_DIRECT_DELIVERY, false)

        /** Keeps the choice where the background sync reads it, and schedules or cancels the sync. */
        fun setDirectDelivery(enabled: Boolean) {
            prefs.edit().putBoolean(KEY_DIRECT_DELIVERY, enabled).commit()
            app.download.sync.IxnoTorScheduler.schedule(appContext)
        }

        fun isInternalStorage(): Boolean = prefs.getBoolean(KEY_INTERNAL_STORAGE, false)

        fun setInternalStorage(enabled: Boolean) {
            prefs.edit().putBoolean(KEY_INTERNAL_STORAGE, enabled).apply()
        }

        fun isAccordion(): Boolean = prefs.getBoolean(KEY_ACCORDION, false)

        fun setAccordion(enabled: Boolean) {
            prefs.edit().putBoolean(KEY_ACCORDION, enabled).apply()
        }

        fun isDataManagementEnabled(): Boolean = prefs.getBoolean(KEY_DATA_MANAGEMENT, true)

        fun isThemeEnabled(): Boolean = prefs.getBoolean(KEY_THEME_ENABLED, true)

        /** Theme names, from the styles the app defines for each look. */
        fun getThemes(): List<String> = THEMES

        fun getThemeIndex(): Int = prefs.getInt(KEY_THEME, 0).coerceIn(0, THEMES.size - 1)

        fun getThemeName(): String = THEMES[getThemeIndex()]

        /** Keeps [index] (a [UserSettings.ThemeMode] ordinal) where the activities apply it from. */
        fun setThemeIndex(index: Int) {
            PressReaderApp.getInstance().userSettings.apply { themeMode = index; save() }
        }

        /** The storage folder the user chose, or null for the default one. */
        fun getWritableStorage(): File? = prefs.getString(KEY_STORAGE_PATH, null)?.let { File(it) }

        fun setStoragePath(directory: File?) {
            prefs.edit().putString(KEY_STORAGE_PATH, directory?.absolutePath).apply()
            storageState.value = directory
        }

        fun isHotspotEnabled(): Boolean = prefs.getBoolean(KEY_HOTSPOT_SECTION, true)

        fun isInformationEnabled(): Boolean = prefs.getBoolean(KEY_INFORMATION_SECTION, true)

        fun isPublishersEnabled(): Boolean = prefs.getBoolean(KEY_PUBLISHERS_SECTION, true)

        fun getVersionName(): String = try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        fun isSmartZoomAvailable(): Boolean = prefs.getBoolean(KEY_SMART_ZOOM + AVAILABLE, true)
        fun isSmartZoom(): Boolean = prefs.getBoolean(KEY_SMART_ZOOM, true)
        fun setSmartZoom(enabled: Boolean) = putBoolean(KEY_SMART_ZOOM, enabled)

        fun isSmartFlowAvailable(): Boolean = prefs.getBoolean(KEY_SMART_FLOW + AVAILABLE, true)
        fun isSmartFlow(): Boolean = prefs.getBoolean(KEY_SMART_FLOW, true)
        fun setSmartFlow(enabled: Boolean) = putBoolean(KEY_SMART_FLOW, enabled)

        fun isTtsAvailable(): Boolean = prefs.getBoolean(KEY_TTS + AVAILABLE, true)
        fun isTts(): Boolean = prefs.getBoolean(KEY_TTS, false)
        fun setTts(enabled: Boolean) = putBoolean(KEY_TTS, enabled)

        fun isFullScreenAvailable(): Boolean = prefs.getBoolean(KEY_FULL_SCREEN + AVAILABLE, true)
        fun isFullScreen(): Boolean = prefs.getBoolean(KEY_FULL_SCREEN, false)
        fun setFullScreen(enabled: Boolean) = putBoolean(KEY_FULL_SCREEN, enabled)

        fun isFullScreenHighlightAvailable(): Boolean = prefs.getBoolean(KEY_FULL_SCREEN_HIGHLIGHT + AVAILABLE, true)
        fun isFullScreenHighlight(): Boolean = prefs.getBoolean(KEY_FULL_SCREEN_HIGHLIGHT, true)
        fun setFullScreenHighlight(enabled: Boolean) = putBoolean(KEY_FULL_SCREEN_HIGHLIGHT, enabled)

        fun isSleepAvailable(): Boolean = prefs.getBoolean(KEY_SLEEP + AVAILABLE, true)

        /** Minutes before the screen may sleep; 0 keeps the system setting. */
        fun getSleepMinutes(): Int = (prefs.getLong(KEY_SLEEP, 0L) / 60000L).toInt()

        fun getSleepOptions(): List<String> = SLEEP_MINUTES.map { sleepText(it) }

        fun getSleepIndex(): Int = SLEEP_MINUTES.indexOf(getSleepMinutes()).coerceAtLeast(0)

        fun getSleepDescription(): String = sleepText(getSleepMinutes())

        fun setSleepIndex(index: Int) {
            SLEEP_MINUTES.getOrNull(index)?.let { PressReaderApp.getInstance().userSettings.apply { screenTimeout = it * 60000L; save() } }
        }

        fun isTranslationAvailable(): Boolean = prefs.getBoolean(KEY_TRANSLATION + AVAILABLE, true)

        private fun sleepText(minutes: Int): String =
            if (minutes <= 0) appContext.getString(R.string.cleanup_never) else "$minutes min"

        private fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    inner class ServiceStore {
        /** The service the app talks to; the configured server's name when none was chosen. */
        fun getServiceName(): String = prefs.getString(KEY_SERVICE_NAME, null) ?: getServiceNames().first()

        /** Known service names: the stored list, always holding at least the default. */
        fun getServiceNames(): List<String> {
            val stored = prefs.getString(KEY_SERVICE_NAMES, null)
                ?.split(',')
                ?.filter { it.isNotEmpty() }
                .orEmpty()
            return if (stored.isEmpty()) listOf(AppConfiguration.appName) else stored
        }

        fun getServiceIndex(): Int = getServiceNames().indexOf(getServiceName())

        fun setServiceName(name: String) {
            prefs.edit().putString(KEY_SERVICE_NAME, name).apply()
        }
    }

    inner class HotspotStore {
        fun isEnabled(): Boolean = prefs.getBoolean(KEY_HOTSPOT_ON, false)

        /** True when location may be used: permission granted and the user has not opted out. */
        fun isLocationAvailable(): Boolean =
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && !prefs.getBoolean(KEY_LOCATION_OPT_OUT, false)

        fun disableLocation() {
            prefs.edit().putBoolean(KEY_LOCATION_OPT_OUT, true).apply()
        }
    }

    /** Builds the view model from the app context. */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentViewModel(context) as T
    }

    companion object {
        private const val AVAILABLE = ".Available"
        private const val KEY_DEBUG = "debug_mode"
        private const val KEY_CUSTOM_SERVICE = "Settings.CustomService"
        private const val KEY_SERVICE_NAME = "Settings.ServiceName"
        private const val KEY_SERVICE_NAMES = "Settings.ServiceNames"
        private const val KEY_HOTSPOT_SECTION = "Settings.Section.HotSpot"
        private const val KEY_INFORMATION_SECTION = "Settings.Section.Information"
        private const val KEY_PUBLISHERS_SECTION = "Settings.Section.Publishers"
        private const val KEY_HOTSPOT_ON = "HS.Enabled"
        private const val KEY_LOCATION_OPT_OUT = "HS.LOCFENC.OPTOUT"
        private const val KEY_ONBOARDING_STEP = "Onboarding.Step"
        private const val KEY_ONBOARDING_SHOWN = "Onboarding.Shown"
        private const val KEY_START_SCREEN = "Settings.StartScreen"
        private const val KEY_START_SCREEN_FIXED = "Settings.StartScreenFixed"
        private const val KEY_SHOW_TIPS = "Settings.ShowTips"
        private const val KEY_SHOW_REMOVE_ISSUES = "Settings.ShowRemoveIssues"
        private const val KEY_SHOW_STORAGE_PATH = "Settings.ShowStoragePath"
        private const val KEY_KEEP_ISSUES = "Settings.KeepIssues"
        private const val KEY_NO_DOWNLOAD = "data_access_wifi"
        /** The automatic delivery, under the name the background sync reads it ([UserSettings.isAutoDownloadEnabled]). */
        private const val KEY_DIRECT_DELIVERY = "auto_delivery"
        private const val KEY_DIRECT_DELIVERY_OFFERED = "Settings.DirectDelivery.Offered"
        private const val KEY_HIDE_INTERNAL_STORAGE = "Settings.HideInternalStorage"
        private const val KEY_INTERNAL_STORAGE = "PressReader.UseInternalMemory"
        private const val KEY_ACCORDION = "Settings.Accordion"
        private const val KEY_DATA_MANAGEMENT = "Settings.DataManagement"
        private const val KEY_THEME_ENABLED = "Settings.Theme.Enabled"
        private const val KEY_THEME = "theme_mode"
        private const val KEY_STORAGE_PATH = ReaderDependencies.KEY_STORAGE_PATH
        private const val KEY_SMART_ZOOM = "Settings.SmartZoom"
        private const val KEY_SMART_FLOW = "smart_flow"
        private const val KEY_TTS = "Settings.Tts"
        private const val KEY_FULL_SCREEN = "Settings.FullScreen"
        private const val KEY_FULL_SCREEN_HIGHLIGHT = "Settings.FullScreenHighlight"
        private const val KEY_SLEEP = "postpone_sleep"
        private const val KEY_TRANSLATION = "Settings.Translation"

        private val THEMES = listOf("System", "Light", "Dark")
        /** The reader's own sleep choices ([UserSettings.TIMEOUT_OPTIONS]), in minutes. */
        private val SLEEP_MINUTES = UserSettings.TIMEOUT_OPTIONS.map { (it / 60000L).toInt() }
    }
}
