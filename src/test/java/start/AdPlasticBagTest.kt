package start

import newsstand.NewsstandItem
import app.di4.PressReaderApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a build with library ads on, the library's sync asks get-ad-plastic-bag for its issues and
 * puts the ad wrapper the stand-in holds for the downloaded issue on it.
 */
@RunWith(RobolectricTestRunner::class)
class AdPlasticBagTest : StartedAppTest() {
    @Test
    fun theIssueGetsItsAdWrapper() {
        val url = StartedApp.server.baseUrl + "/ads/courier.png"
        StartedApp.server.addAd("d001", "20261214", url)
        val main = StartedApp.launchSignedIn().get()
        PressReaderApp.getInstance().appConfiguration.adPlasticBag.enabled = true

        val issue = StartedApp.downloadIssue(main)
        StartedApp.idle { issue.adPlasticBag != null }
        assertEquals(url, (issue.adPlasticBag as NewsstandItem).url)
    }
}
