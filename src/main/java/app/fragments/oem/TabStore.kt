package app.fragments.oem

import app.navigation.NavTabType.ButtonMapper
import app.navigation.NavTabType.ButtonName
import com.evsanor.pressreader.android.view.NavigationBarButton
import java.util.EnumMap

/** The buttons of the bottom navigation bar currently shown, by tab name. */
open class TabStore : ButtonMapper {

    private val buttons = EnumMap<ButtonName, NavigationBarButton>(ButtonName::class.java)

    override operator fun get(name: ButtonName): NavigationBarButton? = buttons[name]

    override operator fun set(name: ButtonName, button: NavigationBarButton) {
        buttons[name] = button
    }

    override fun clear() {
        buttons.clear()
    }
}
