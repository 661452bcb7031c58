package start

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.details.PublicationsHubFragment
import app.di4.PressReaderApp
import com.braze.enums.CardKey
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.CaptionedImageCard
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Partner banners on the Catalog hub (job 63), in a build with Braze messaging: the content cards
 * Braze delivers to the hub's subscriber (the host's part, handed in here as Braze does) show as
 * banners ahead of the titles, only those targeted at Android; a tapped banner opens its link.
 */
@RunWith(RobolectricTestRunner::class)
class HubBannerTest : StartedAppTest() {
    private fun card(id: String, title: String, device: String) = CaptionedImageCard(JSONObject()
        .put("id", id).put("tp", "captioned_image").put("tt", title).put("ds", "Read more")
        .put("u", "https://partner.example/$id").put("i", "https://partner.example/$id.png")
        .put("ca", 1L).put("ea", -1L).put("e", JSONObject().put("targeted_device", device)),
        CardKey.Provider(true))

    @Test
    fun androidCardsShowAsBannersThatOpenTheirLinks() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        PressReaderApp.instance.appConfiguration.abTests.brazeMessaging = true
        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Daily Courier") }
        val hub = StartedApp.fragments(main).filterIsInstance<PublicationsHubFragment>().single()

        hub.viewModel.contentCardsRepository.subscriber.trigger(ContentCardsUpdatedEvent(
            listOf(card("c1", "Spring offer", "android"), card("c2", "Phone offer", "ios")), "reader", 1L, false))
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Spring offer") }
        val texts = StartedApp.texts(main.window.decorView)
        assertFalse(texts.contains("Phone offer"))
        assertTrue(texts.indexOf("Spring offer") < texts.indexOf("Daily Courier"))

        StartedApp.views(main.window.decorView).first { it is TextView && it.text == "Spring offer" && it.hasOnClickListeners() }.performClick()
        StartedApp.idle { shadowOf(main).peekNextStartedActivity() != null }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://partner.example/c1", opened.dataString)
    }
}
