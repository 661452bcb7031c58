package start

import app.di4.ServiceLocator
import config.ConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : StartedAppTest() {
    private fun catalogCids(): List<String> {
        val cids = ArrayList<String>()
        ServiceLocator.getInstance().databaseHelper.getDatabase()!!
            .rawQuery("select cid from newspapers order by cid", null).use { while (it.moveToNext()) cids.add(it.getString(0)) }
        return cids
    }

    @Test
    fun firstLaunchSignsInOpensHomeAndStoresTheCatalog() {
        val main = StartedApp.launch()
        assertTrue(main.isDialogOnTop())
        assertTrue(StartedApp.latestDialog().isShowing)

        StartedApp.signIn(main, "reader", "secret")

        assertEquals("reader", main.viewModel.serviceManager.getCurrentService()?.userName)
        assertFalse(main.isDialogOnTop())
        val texts = StartedApp.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Catalog", "My library", "More")))

        // the service's titles (get-titles) are stored as its catalog
        StartedApp.idle(rounds = 400) { catalogCids().isNotEmpty() }
        assertEquals(listOf("d001", "m002"), catalogCids())
        // and its images address (get-images-url) is the one images are read from
        StartedApp.idle { ConfigProvider.instance.get() != null }
        assertEquals(StartedApp.server.baseUrl + "/images/", ConfigProvider.instance.get()?.baseUrl)
    }
}
