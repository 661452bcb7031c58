package app.startup

import android.content.Context
import android.content.SharedPreferences
import app.reachability.LanguagePair
import com.guardian.editions.R

/**
 * The user's own settings, kept in [preferences]. The values that are read often are held in
 * fields: [refresh] loads them from the preferences, [save] (or [commit]) writes them back.
 */
class UserSettings(
    @JvmField val context: Context,
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val cache: Cache
) {

    enum class ThemeMode { SYSTEM, LIGHT, DARK }

    class AutoDownloadPrompt {
        @JvmField var maxPromptTimes = 3
        @JvmField var promptPeriodDays = 7
    }

    class Config {
        @JvmField val autoDownloadPrompt = AutoDownloadPrompt()
    }

    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)

    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val sharedPreferences: SharedPreferences = preferences

    @JvmField
    val config = Config()

    /** The installed app's package information (its version name and code). */
    @JvmField
    val appInfo: android.content.pm.PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** Theme, as a [ThemeMode] ordinal. */
    @JvmField var themeMode = ThemeMode.SYSTEM.ordinal

    /** Inactivity time after which the screen may sleep, in ms; 0 leaves it to the system. */
    @JvmField var screenTimeout = 0L

    @JvmField var navigationHidden = false
    @JvmField var showBottomBar = true
    @JvmField var showAllHotspots = false
    @JvmField var showPopupOnTap = true
    @JvmField var showPageImages = true

    /** Language pairs translated automatically, stored as "from-to" texts. */
    val autoTranslationLanguagePair: MutableList<LanguagePair> = ArrayList()

    /** Push registration id, kept in preferences; null until registered. */
    var pushId: String?
        get() = preferences.getString("push_id", null)
        set(value) {
            preferences.edit().putString("push_id", value).apply()
        }

    val isAutoDownloadEnabled: Boolean
        get() = preferences.getBoolean("auto_delivery", false)

    init {
        refresh()
    }

    /** Reloads the held values from the preferences. */
    fun refresh() {
        themeMode = preferences.getInt("theme_mode", ThemeMode.SYSTEM.ordinal)
        screenTimeout = preferences.getLong("postpone_sleep", 0L)
        navigationHidden = preferences.getBoolean("navigation_hidden", false)
        showBottomBar = preferences.getBoolean("show_bottom_bar", true)
        showAllHotspots = preferences.getBoolean("show_all_hotspots", false)
        showPopupOnTap = preferences.getBoolean("show_popup_on_tap", true)
        showPageImages = preferences.getBoolean("show_page_images", true)
        autoTranslationLanguagePair.clear()
        preferences.getStringSet("auto_translation_pairs", null)?.forEach { text ->
            val parts = text.split("-", limit = 2)
            if (parts.size == 2) autoTranslationLanguagePair.add(LanguagePair(parts[0], parts[1]))
        }
    }

    /** Writes the held values to the preferences. */
    fun save() {
        preferences.edit()
            .putInt("theme_mode", themeMode)
            .putLong("postpone_sleep", screenTimeout)
            .putBoolean("navigation_hidden", navigationHidden)
            .putBoolean("show_bottom_bar", showBottomBar)
            .putBoolean("show_all_hotspots", showAllHotspots)
            .putBoolean("show_popup_on_tap", showPopupOnTap)
            .putBoolean("show_page_images", showPageImages)
            .putStringSet("auto_translation_pairs", autoTranslationLanguagePair.map { it.toString() }.toSet())
            .apply()
    }

    fun commit() = save()

    /** The signed-in account's name (the current service's, once signed in), or null when nobody has signed in. */
    fun getCurrentAccount(): String? = services.ServiceProvider.getCurrentAccount()?.userName

    fun isLoggedIn(): Boolean = !getCurrentAccount().isNullOrEmpty()

    fun isAutoLoginEnabled(): Boolean = appConfiguration.account.autoLoginEnabled

    fun isDebugEnabled(): Boolean = preferences.getBoolean("debug_mode", false)

    /** Whether a tap on a library item opens its details screen instead of the item. */
    fun isDetailsEnabled(): Boolean = appConfiguration.oemParams.showDetails

    fun isWifiOnly(): Boolean = preferences.getBoolean("data_access_wifi", false)

    /** Whether the user turned off in-app messages (content cards). */
    fun isMessagingDisabled(): Boolean = preferences.getBoolean("messaging_disabled", false)

    fun isDataAccessWifi(): Boolean = isWifiOnly()

    fun isSmartFlowEnabled(): Boolean = preferences.getBoolean("smart_flow", true)

    /** The app runs without the server: the configuration's offline mode. */
    fun isOfflineMode(): Boolean = appConfiguration.general.offlineMode

    fun isOfflineListeningAvailable(): Boolean = preferences.getBoolean("offline_listening", false)

    fun isOfflineListenAvailable(): Boolean = isOfflineListeningAvailable()

    /** Whether the home feed may be edited: only for a signed-in user. */
    fun canEdit(): Boolean = isLoggedIn()

    /** The back issues of a title to keep, as "Remove old issues" in the settings stores it; 0 (never) keeps all. */
    fun getMaxIssuesPerTitle(): Int = preferences.getInt("Settings.KeepIssues", 0)

    /** Text scale step chosen by the user, -3..3. */
    fun getTextScale(): Int = preferences.getInt("text_view_scale_native", 0)

    fun getTextSizeOffset(): Int = preferences.getInt("text_size_offset", 0)

    /** Tab to open after registration: LocalStore, MyPublications, MyLibrary...; null for none. */
    fun landingTab(): String? = preferences.getString("landing_tab_experiment_state", null)

    /** Whether a screen has not been shown yet. */
    fun shouldShowScreen(screen: String): Boolean = !preferences.getBoolean("screen_shown.$screen", false)

    /** Labels of [TIMEOUT_OPTIONS], for the choice dialog. */
    fun getPostponeTitle(): Array<CharSequence> = TIMEOUT_OPTIONS.map { timeout ->
        if (timeout == 0L) context.getString(R.string.cleanup_never) else "${timeout / 60000L} min"
    }.toTypedArray()

    /** Index of the current [screenTimeout] in [TIMEOUT_OPTIONS], for the choice dialog. */
    fun getPostponeMessage(): Int = TIMEOUT_OPTIONS.indexOf(screenTimeout).coerceAtLeast(0)

    fun getPrefs(): SharedPreferences = preferences

    fun setNeedShowOnboarding(need: Boolean) {
        preferences.edit().putBoolean("need_show_onboarding", need).apply()
    }

    fun setOnboardingNeeded(needed: Boolean) = setNeedShowOnboarding(needed)

    fun setPromptEnabled(enabled: Boolean) {
        preferences.edit().putBoolean("auto_download_prompt_enabled", enabled).apply()
    }

    fun setRequestUserInfo(request: Boolean) {
        preferences.edit().putBoolean("request_user_info", request).apply()
    }

    fun setSearchBookClicked(clicked: Boolean) {
        preferences.edit().putBoolean("search_book_clicked", clicked).apply()
    }

    fun setSearchInterestClicked(clicked: Boolean) {
        preferences.edit().putBoolean("search_interest_clicked", clicked).apply()
    }

    /**
     * Whether the user has titles delivered automatically (IxnoTorManager keeps it with the
     * deliveries): the value the background sync is scheduled by ([isAutoDownloadEnabled]).
     */
    fun setSubscriptionState(subscribed: Boolean, trial: Boolean) {
        preferences.edit()
            .putBoolean("auto_delivery", subscribed)
            .putBoolean("subscription_trial", trial)
            .apply()
    }

    /** Adds the given tips to the hidden ones, so they are not shown again. */
    fun addHiddenTips(tips: ArrayList<String>, vararg keys: String) {
        val hidden = HashSet(preferences.getStringSet("hidden_tips", emptySet()) ?: emptySet())
        hidden.addAll(keys.filter { tips.contains(it) })
        preferences.edit().putStringSet("hidden_tips", hidden).apply()
    }

    /** Removes from [tips] the given tips that were hidden before. */
    fun filterSeenTips(tips: ArrayList<String>, keys: Array<String>) {
        val hidden = preferences.getStringSet("hidden_tips", emptySet()) ?: emptySet()
        tips.removeAll { it in keys && it in hidden }
    }

    fun removeAutoTranslationLanguagePair(pair: LanguagePair) {
        autoTranslationLanguagePair.remove(pair)
        preferences.edit()
            .putStringSet("auto_translation_pairs", autoTranslationLanguagePair.map { it.toString() }.toSet())
            .apply()
    }

    companion object {
        /** Screen timeouts offered to the user, in ms; 0 leaves it to the system. */
        @JvmField
        val TIMEOUT_OPTIONS = longArrayOf(0L, 5L * 60000, 15L * 60000, 30L * 60000, 60L * 60000)
    }
}
