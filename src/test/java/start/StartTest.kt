package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : StartedAppTest() {
    @Test
    fun firstLaunchSignsInAndOpensHome() {
        val main = StartedApp.launch()
        assertTrue(main.isDialogOnTop())
        assertTrue(StartedApp.latestDialog().isShowing)

        StartedApp.signIn(main, "reader", "secret")

        assertEquals("reader", main.viewModel.serviceManager.getCurrentService()?.userName)
        assertFalse(main.isDialogOnTop())
        val texts = StartedApp.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Catalog", "My library", "More")))
    }
}
