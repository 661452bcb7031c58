package app.mirovik

import app.core.BooleanFlag
import app.di4.PressReaderApp
import app.status.HotSpotStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xml.sax.helpers.AttributesImpl

/**
 * How get-hotspot-status's answer becomes the hot spot's status (job 24): the kind of access
 * sponsored gives the state the hot spot button is drawn by, notifications stay on unless turned
 * off, a bad expiration is skipped, a hot spot without an id is "0", and only "1" turns scanning on.
 */
@RunWith(RobolectricTestRunner::class)
class HotspotStatusParserTest {

    @Test
    fun theAnswerGivesTheStateAndSettingsOfTheHotspot() {
        val manager = PressReaderApp.getInstance().getHotspotController()
        fun parse(vararg attributes: Pair<String, String>): HotSpotStatus {
            val xml = AttributesImpl()
            attributes.forEach { (name, value) -> xml.addAttribute("", name, name, "CDATA", value) }
            val holder = BooleanFlag<HotSpotStatus>()
            MirovikSettingsParser(manager, holder).start(xml)
            return holder.value
        }

        assertEquals(listOf(0, 1, 4, 4, 2, 5, 0), (0..6).map { parse("sponsorship" to "$it").state })

        val status = parse("sponsorship" to "1", "notification-enabled" to "0", "radiant-expiration" to "soon", "mirovik-enabled" to "true")
        assertEquals(listOf(false, 0L, "0"), listOf(status.notificationEnabled, status.radiantExpiration, status.id))
        assertEquals(false, manager.scanEnabled)
        val named = parse("sponsorship" to "1", "radiant-expiration" to "60", "mirovik-id" to "h1", "mirovik-enabled" to "1")
        assertEquals(listOf(true, 60L, "h1"), listOf(named.notificationEnabled, named.radiantExpiration, named.id))
        assertEquals(true, manager.scanEnabled)
    }
}
