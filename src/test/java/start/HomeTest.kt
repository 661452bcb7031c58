package start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After signing in, Home shows the service's latest news, newest article first. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : StartedAppTest() {
    @Test
    fun homeShowsTheLatestNews() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Storm warning for the coast") }

        val home = StartedApp.texts(main.window.decorView).map { it.trim() }
        assertTrue(home.toString(), home.containsAll(listOf("Storm warning for the coast", "Forecasters expect strong winds tonight.")))
    }
}
