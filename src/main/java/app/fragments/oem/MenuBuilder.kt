/*
 * Defines the app's menu: a table of icon aliases mapped to pairs of drawables, and a table of
 * menu keys mapped to entries whose actions navigate through the given NavigationController. Each
 * entry holds a view id, an optional NavTabType button name, a title string and an icon. It also
 * holds an action that is called with a RouterFragment, a Service, a hide-toolbar flag and a url.
 * Entry icons come from iconFor while the entry table is being built, so the icon table must be
 * filled first. resolveIcon serves callers that hold raw icon keys, including custom drawable
 * names. Two entries use private object actions instead of inline lambdas: a feedback confirmation
 * dialog and a customer-service screen.
 */
package app.fragments.oem

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.MenuIconAlias
import app.account2.SettingsFragment
import app.feedback.DialogCancelAction
import app.feedback.FeedbackLogsAction
import app.screens.HiddenToolbarFragment
import app.navigation.NavTabType
import routing.NavigationController

class MenuBuilder(val navigation: NavigationController) {
    /**
     * Keyed by each alias's value string. Aliases with a second "_filled" drawable pass it as the
     * second argument; the others repeat the same drawable twice. This map is declared before
     * items because items calls iconFor during construction, and iconFor reads this map. Moving it
     * below items would leave it uninitialized when those calls run.
     */
    val icons = mapOf(
            MenuIconAlias.HOME.value to MenuIcon(R.drawable.ic_home, R.drawable.ic_home_filled),
            MenuIconAlias.FOR_YOU.value to MenuIcon(R.drawable.ic_homefeed, R.drawable.ic_homefeed_filled),
            MenuIconAlias.CATALOG.value to MenuIcon(R.drawable.ic_search, R.drawable.ic_search),
            MenuIconAlias.PRINT_EDITION.value to MenuIcon(R.drawable.ic_print_edition, R.drawable.ic_print_edition),
            MenuIconAlias.LIBRARY.value to MenuIcon(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled),
            MenuIconAlias.MORE.value to MenuIcon(R.drawable.ic_more, R.drawable.ic_more),
            MenuIconAlias.ACCOUNT.value to MenuIcon(R.drawable.ic_account, R.drawable.ic_account_filled),
            MenuIconAlias.SUBSCRIPTIONS.value to MenuIcon(R.drawable.ic_monetization, R.drawable.ic_monetization),
            MenuIconAlias.WEBVIEW.value to MenuIcon(R.drawable.ic_more_online_view, R.drawable.ic_more_online_view),
            MenuIconAlias.VIDEO.value to MenuIcon(R.drawable.ic_video_menu, R.drawable.ic_video_menu),
            MenuIconAlias.SETTINGS.value to MenuIcon(R.drawable.ic_settings_black_24dp, R.drawable.ic_settings_black_24dp),
            MenuIconAlias.WEATHER1.value to MenuIcon(R.drawable.ic_weather_1, R.drawable.ic_weather_1),
            MenuIconAlias.WEATHER2.value to MenuIcon(R.drawable.ic_weather_2, R.drawable.ic_weather_2),
            MenuIconAlias.SEND_FEEDBACK.value to MenuIcon(R.drawable.ic_feedback, R.drawable.ic_feedback),
            MenuIconAlias.CUSTOMER_SUPPORT.value to MenuIcon(R.drawable.ic_customer_service, R.drawable.ic_customer_service),
            MenuIconAlias.ABOUT.value to MenuIcon(R.drawable.ic_info_new, R.drawable.ic_info_new),
            MenuIconAlias.HELP.value to MenuIcon(R.drawable.ic_menu_help, R.drawable.ic_menu_help),
            MenuIconAlias.SPORTS.value to MenuIcon(R.drawable.ic_menu_sports, R.drawable.ic_menu_sports),
            MenuIconAlias.FINANCIAL.value to MenuIcon(R.drawable.ic_menu_financial, R.drawable.ic_menu_financial),
            MenuIconAlias.OBITUARIES.value to MenuIcon(R.drawable.ic_menu_obituaries, R.drawable.ic_menu_obituaries),
            MenuIconAlias.PODCASTS.value to MenuIcon(R.drawable.ic_menu_podcasts, R.drawable.ic_menu_podcasts),
            MenuIconAlias.PUZZLES.value to MenuIcon(R.drawable.ic_menu_puzzles, R.drawable.ic_menu_puzzles)
    )

    /**
     * Keys are plain names, not alias values. Every iconFor call here runs when MenuBuilder is
     * constructed, so an alias missing from icons makes the constructor throw. The entries from
     * SETTINGS onward pass null as the NavTabType button name.
     */
    val items = mapOf(
            "HOME" to MenuEntry(
                    R.id.tab_home,
                    NavTabType.ButtonName.HOME,
                    R.string.navigation_home,
                    iconFor(MenuIconAlias.HOME)
            ) { fragment, _, _, _ ->
                navigation.openHome(fragment)
            },

            "CATALOG" to MenuEntry(
                    R.id.tab_local_store,
                    NavTabType.ButtonName.LOCAL_STORE,
                    R.string.catalog_title,
                    iconFor(MenuIconAlias.CATALOG)
            ) { fragment, _, _, _ ->
                navigation.openCatalog(fragment)
            },

            "LIBRARY" to MenuEntry(
                    R.id.tab_my_library,
                    NavTabType.ButtonName.MY_LIBRARY,
                    R.string.navigation_my_library,
                    iconFor(MenuIconAlias.LIBRARY)
            ) { fragment, _, _, _ ->
                navigation.openMyLibrary(fragment)
            },

            "MORE" to MenuEntry(
                    R.id.tab_more,
                    NavTabType.ButtonName.MORE,
                    R.string.navigation_more,
                    iconFor(MenuIconAlias.MORE)
            ) { fragment, _, _, _ ->
                navigation.openMore(fragment)
            },

            "ACCOUNT" to MenuEntry(
                    R.id.button_account, NavTabType.ButtonName.ACCOUNTS,
                    R.string.settings_my_account, iconFor(MenuIconAlias.ACCOUNT)
            ) { fragment, service, hideToolbar, url ->
                val activity = fragment?.activity
                // A non-empty url takes priority: the url is opened in the fragment's activity,
                // which is null when the fragment is null, and the settings screen is not shown.
                if (!url.isNullOrEmpty()) {
                    navigation.openUrl(activity, url)
                } else {
                    fragment?.close()
                    // With a null fragment, the safe calls skip both the close and the navigation,
                    // but this fragment and its bundle are still built.
                    val destination = SettingsFragment()
                    // service_id is null when no service is passed, and need_show_avatar is always
                    // true for this entry.
                    val bundle = bundleOf(
                            "service_id" to service?.id,
                            "need_show_avatar" to true,
                            "hide_toolbar" to hideToolbar
                    )
                    destination.arguments = bundle
                    fragment?.navigateTo(destination)
                }
            },

            "WEBVIEW" to MenuEntry(
                    R.id.button_online_view, NavTabType.ButtonName.WEBVIEW,
                    R.string.description, iconFor(MenuIconAlias.WEBVIEW)
            ) { fragment, _, _, url ->
                navigation.openUrl(fragment?.activity, url)
            },

            "SETTINGS" to MenuEntry(
                    R.id.button_settings, null,
                    R.string.more_settings, iconFor(MenuIconAlias.SETTINGS)
            ) { fragment, _, hideToolbar, _ ->
                fragment?.close()
                // The fragment is closed in either case, but settings open only when hideToolbar
                // is false. MenuItemClickListener always passes false, so clicks that go through
                // it do open settings.
                if (!hideToolbar) {
                    navigation.openSettings(fragment)
                }
            },

            "SEND_FEEDBACK" to MenuEntry(
                    R.id.button_feedback, null,
                    R.string.more_send_us_feedback, iconFor(MenuIconAlias.SEND_FEEDBACK),
                    SendFeedbackAction
            ),

            "CUSTOMER_SUPPORT" to MenuEntry(
                    R.id.button_customer_service, null,
                    R.string.customer_service, iconFor(MenuIconAlias.CUSTOMER_SUPPORT),
                    CustomerServiceAction
            ),

            "ABOUT" to MenuEntry(
                    R.id.button_about, null,
                    R.string.more_about, iconFor(MenuIconAlias.ABOUT)
            ) { fragment, _, _, _ ->
                fragment?.close()
                // The about screen comes from the controller's fragment factory, and the same
                // controller supplies the transition it is shown with.
                val about = navigation.fragmentFactory.createAboutFragment()
                fragment?.navigateTo(about, navigation.transitionFor(about))
            }
    )

    /**
     * Returns null for an unknown key that does not start with "custom_", and never returns null
     * for a key that does.
     */
    fun resolveIcon(context: Context, iconKey: String): MenuIcon? {
        return when {
            // Custom icons are looked up among the app's drawables by name
            iconKey.startsWith("custom_") -> {
                // For example, "custom_sports.xml" becomes the lookup name "custom_sports",
                // keeping its prefix. getIdentifier returns 0 when no such drawable exists, so the
                // result is then MenuIcon(0, 0).
                val iconName = iconKey.removeSuffix(".xml")
                val id = context.resources.getIdentifier(iconName, "drawable", context.packageName)
                // The same id fills both slots, so a custom icon has no separate second drawable.
                MenuIcon(id, id)
            }

            else -> icons[iconKey]
        }
    }

    /**
     * Unlike resolveIcon, a missing alias throws IllegalArgumentException naming the alias instead
     * of returning null.
     */
    fun iconFor(alias: MenuIconAlias): MenuIcon {
        return icons[alias.value] ?: throw IllegalArgumentException("Icon with ${alias.name} alias does not exist")
    }

    /**
     * Shows a yes/no dialog with the feedback title and message, and does nothing when the
     * fragment or its activity is null. Yes runs FeedbackLogsAction for the activity and no runs
     * DialogCancelAction. The service, flag and url are ignored.
     */
    private object SendFeedbackAction : (RouterFragment?, Service?, Boolean, String?) -> Unit {
        override fun invoke(fragment: RouterFragment?, service: Service?, hideToolbar: Boolean, url: String?) {
            val context: Context? = fragment?.activity
            if (context != null) {
                AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        .setTitle(R.string.more_send_us_feedback)
                        .setMessage(R.string.more_send_us_feedback_logs)
                        .setPositiveButton(R.string.btn_yes, FeedbackLogsAction(context, null))
                        .setNegativeButton(R.string.btn_no, DialogCancelAction(context))
                        .show()
            }
        }
    }

    /**
     * Closes the current fragment and navigates to a HiddenToolbarFragment. Its arguments carry
     * the flag under the key hideToolbar, not the hide_toolbar key that the ACCOUNT entry uses.
     * The service and url are ignored.
     */
    private object CustomerServiceAction : (RouterFragment?, Service?, Boolean, String?) -> Unit {
        override fun invoke(fragment: RouterFragment?, service: Service?, hideToolbar: Boolean, url: String?) {
            fragment?.close()
            val customerService = HiddenToolbarFragment()
            val bundle = bundleOf("hideToolbar" to hideToolbar)
            customerService.arguments = bundle
            fragment?.navigateTo(customerService)
        }
    }
}
