package app.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.NavigationBarButton

/**
 * The bottom navigation bar: which tabs it has, building their buttons and marking the active
 * one. Subclasses choose the tabs in [buildNavBar].
 */
abstract class NavTabType {

    enum class ButtonName {
        EXIT,
        HOME,
        LOCAL_STORE,
        MY_LIBRARY,
        MORE,
        ACCOUNTS,
        WEBVIEW,
        SETTINGS,
    }

    /**
     * The buttons of the bar, by tab name.
     */
    interface ButtonMapper {
        operator fun get(name: ButtonName): NavigationBarButton?

        operator fun set(name: ButtonName, button: NavigationBarButton)

        fun clear()
    }

    abstract fun getNavBarState(): ButtonMapper

    open fun isNavBarVisible(): Boolean = true

    /** Whether the bottom bar shows for these tabs. */
    fun showsNavigationBar(): Boolean = isNavBarVisible()

    abstract fun buildNavBar(fragment: RouterFragment?, context: Context, navigationBar: ViewGroup)

    /**
     * Builds the bar into [navBar], or hides it when it has nothing to show.
     */
    fun showNav(router: RouterFragment?, mainActivity: Context, navBar: ViewGroup) {
        navBar.removeAllViews()
        getNavBarState().clear()
        if (!isNavBarVisible()) {
            navBar.visibility = View.GONE
            return
        }
        navBar.visibility = View.VISIBLE
        buildNavBar(router, mainActivity, navBar)
    }

    fun addTab(
        tabId: Int,
        buttonName: ButtonName,
        context: Context,
        navigationBar: ViewGroup,
        titleRes: Int,
        iconRes: Int,
        activeIconRes: Int,
        action: View.OnClickListener?,
    ) {
        val state = getNavBarState()
        val button = NavigationBarButton(context, null)
        button.configure(tabId, buttonName, titleRes, iconRes, activeIconRes, false, action, state)
        navigationBar.addView(button)
        state[buttonName] = button
    }

    /**
     * Marks the tab of [name] as the active one once [fragment] is shown.
     */
    fun setActiveButton(fragment: Fragment?, name: ButtonName) {
        if (fragment != null && !fragment.isAdded) {
            return
        }
        val state = getNavBarState()
        for (tab in ButtonName.values()) {
            state[tab]?.setActive(tab == name)
        }
    }

    fun setActiveTab(fragment: Fragment?, name: ButtonName) = setActiveButton(fragment, name)
}
