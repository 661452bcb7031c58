package app.navigation

import androidx.fragment.app.Fragment

/**
 * Selects the bottom bar tab that belongs to the screen being shown.
 */
class TabNavigation(private val navTabType: NavTabType) {

    enum class Tab(val buttonName: NavTabType.ButtonName) {
        HOME(NavTabType.ButtonName.HOME),
        LOCAL_STORE(NavTabType.ButtonName.LOCAL_STORE),
        MY_LIBRARY(NavTabType.ButtonName.MY_LIBRARY),
        MORE(NavTabType.ButtonName.MORE),
    }

    fun select(fragment: Fragment?, tab: Tab) {
        navTabType.setActiveButton(fragment, tab.buttonName)
    }
}
