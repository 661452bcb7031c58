package app.fragments.oem

import android.widget.LinearLayout
import android.widget.TextView
import app.di4.PressReaderApp
import app.navigation.NavTabType.ButtonName
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bottom bar's tabs (job 57): without filters it has Home, Catalog, My library and More, in
 * that order; a build with filters gets only the tabs they allow, Exit among them, and no bar when
 * they allow none.
 */
@RunWith(RobolectricTestRunner::class)
class NavBarTabsTest {

    @Test
    fun theBarHasTheTabsTheConfigurationAllows() {
        val instance = PressReaderApp.getInstance()
        val router = (instance.getNavTabType() as NavBarController).navigation
        fun controller(setUp: AppConfiguration.() -> Unit) = NavBarController(AppConfiguration(instance.appContext).apply(setUp), router)
        fun tabs(setUp: AppConfiguration.() -> Unit): List<Pair<ButtonName?, String>> {
            val bar = LinearLayout(instance.appContext)
            controller(setUp).buildNavBar(null, instance.appContext, bar)
            return (0 until bar.childCount).map { bar.getChildAt(it) as NavigationBarButton }
                .map { it.getButtonName() to it.findViewById<TextView>(R.id.title).text.toString() }
        }

        assertEquals(listOf(ButtonName.HOME to "Home", ButtonName.LOCAL_STORE to "Catalog", ButtonName.MY_LIBRARY to "My library", ButtonName.MORE to "More"),
            tabs { filters.exit = true; filters.more = false })
        assertEquals(listOf(ButtonName.EXIT to "Exit", ButtonName.LOCAL_STORE to "Catalog", ButtonName.MORE to "More"),
            tabs { features.filtersEnabled = true; filters.exit = true; filters.home = false; filters.myLibrary = false; filters.more = false; filters.moreAlt = true })
        val none: AppConfiguration.() -> Unit = { features.filtersEnabled = true; filters.home = false; filters.localStore = false; filters.myLibrary = false; filters.more = false }
        assertEquals(listOf(false, true, true), listOf(controller(none).isNavBarVisible(),
            controller { none(); filters.moreAlt = true }.isNavBarVisible(), controller { none(); features.filtersEnabled = false }.isNavBarVisible()))
    }
}
