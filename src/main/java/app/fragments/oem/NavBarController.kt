/*
 * Builds the bottom navigation bar's tabs and decides whether the bar is shown. When a
 * NavBarConfiguration exists, each configured MenuItem is matched by its type name against the
 * MenuBuilder item table, which supplies the tab id, button name, default label and icons.
 * Otherwise a fixed tab set is added, gated by AppConfiguration flags. Every tab goes through
 * addTab with its own click listener. The controller passes itself to those listeners as the
 * NavigationHost that exposes the shared router.
 */
package app.fragments.oem

import android.content.Context
import android.view.ViewGroup
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.model.MenuItem
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration
import app.navigation.NavTabType
import app.navigation.NavTabType.ButtonMapper
import app.navigation.NavTabType.ButtonName
import app.startup.AppConfiguration
import app.viewstate.ViewClickDispatcher
import host.NavigationHost

/**
 * Builds the bottom navigation bar, either from the configured [NavBarConfiguration]
 * items or from the built-in tab set filtered by [AppConfiguration].
 */
open class NavBarController(
    appConfiguration: AppConfiguration,
    navigation: NavigationRouter,
) : NavTabType(), NavigationHost {

    val appConfiguration: AppConfiguration = appConfiguration
    override val navigation: NavigationRouter = navigation

    /**
     * Open so a subclass can supply its own store; getNavBarState returns whatever this property
     * yields.
     */
    open val tabStore: TabStore = TabStore()
    val iconResolver: MenuBuilder = MenuBuilder(navigation)

    override fun getNavBarState(): ButtonMapper = tabStore

    final override fun isNavBarVisible(): Boolean {
        if (appConfiguration.features.filtersEnabled) {
            val config = appConfiguration.filters
            // With filters enabled the bar is shown only if at least one tab is allowed.
            return (config.exit) || (config.home) || (config.localStore) || (config.myLibrary) || (config.more) || (config.moreAlt)
        }
        return true
    }

    override fun buildNavBar(fragment: RouterFragment?, context: Context, navigationBar: ViewGroup) {
        if (NavBarConfiguration.isConfigExists()) {
            // Configured items become tabs in the configuration's order; a null item list adds no
            // tabs at all.
            NavBarConfiguration.getNavBarItems()?.forEach { it: MenuItem ->
                val menuItemType = it.type
                // An item is skipped silently when it has no type, when its type name has no
                // MenuBuilder entry, or when that entry has no button name.
                if (menuItemType != null) {
                    val menuItem = iconResolver.items.get(menuItemType.name)
                    val buttonType = menuItem?.buttonName
                    if (menuItem != null && buttonType != null) {
                        val customLabel = it.title
                        val labelRes = if (customLabel != null) {
                            // A custom title is looked up as a string resource name after the
                            // "PR.Android." prefix is stripped; getIdentifier yields 0 when no
                            // such string exists, so titleRes is used only when the title is null.
                            context.resources.getIdentifier(customLabel.removePrefix("PR.Android."), "string", context.packageName)
                        } else {
                            menuItem.titleRes
                        }
                        val iconName = it.icon
                        val defaultOutline = menuItem.icon.outline
                        // Outline and filled icons are resolved separately, and each falls back to
                        // the entry's default drawable when the item names no icon or resolveIcon
                        // returns null.
                        val outlineRes = iconName?.let { iconResolver.resolveIcon(context, it) }?.outline ?: defaultOutline
                        val defaultFilled = menuItem.icon.filled
                        val filledRes = iconName?.let { iconResolver.resolveIcon(context, it) }?.filled ?: defaultFilled
                        val menuClickListener: MenuItemClickListener = MenuItemClickListener(menuItem, fragment, it)
                        addTab(menuItem.tabId, buttonType, context, navigationBar, labelRes, outlineRes, filledRes, menuClickListener)
                    }
                }
            }
        } else {
            val filtersEnabled = appConfiguration.features.filtersEnabled
            val config = appConfiguration.filters
            // Fallback tabs are added in order: exit, home, local store, my library, more. Exit
            // needs filters on and its flag set; the rest appear when filters are off or their
            // flag is set.
            if (filtersEnabled && config.exit) {
                addTab(R.id.tab_exit, ButtonName.EXIT, context, navigationBar, R.string.sdk_exit_button_text, R.drawable.ic_m_sdk_exit, R.drawable.ic_m_sdk_exit, ExitClickListener())
            }
            if (!filtersEnabled || config.home) {
                addTab(R.id.tab_home, ButtonName.HOME, context, navigationBar, R.string.navigation_home, R.drawable.ic_home, R.drawable.ic_home_filled, ViewClickDispatcher(1, this, fragment))
            }
            // Local store depends only on isLocalStoreEnabled, not on the filters feature.
            if (appConfiguration.isLocalStoreEnabled()) {
                addTab(R.id.tab_local_store, ButtonName.LOCAL_STORE, context, navigationBar, R.string.catalog_title, R.drawable.ic_search, R.drawable.ic_search, NavigationClickListener(this, fragment))
            }
            if (!filtersEnabled || config.myLibrary) {
                addTab(R.id.tab_my_library, ButtonName.MY_LIBRARY, context, navigationBar, R.string.navigation_my_library, R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled, TabClickListener(0, this, fragment))
            }
            if (!filtersEnabled || config.more || config.moreAlt) {
                addTab(R.id.tab_more, ButtonName.MORE, context, navigationBar, R.string.navigation_more, R.drawable.ic_more, R.drawable.ic_more, TabOpenClickListener(0, this, fragment))
            }
        }
    }
}
