package app.mapping

import android.net.Uri
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogPathMapperTest {

    private fun map(json: String): Uri =
        CatalogPathMapper(Uri.parse("https://app.example/publications?page=2").buildUpon())
            .invoke(JsonParser.parseString(json)) as Uri

    @Test
    fun catalogNodesBecomeFiltersOnThePublicationsLink() {
        val uri = map(
            """[{"itemType":"Category","root":{"name":"Countries"},"item":{"iso":"ca"}},
                {"itemType":"Category","root":{"name":"Countries"},"item":{"iso":null,"name":"Europe"}},
                {"itemType":"Category","root":{"name":"PublicationTypes"},"item":{"name":"Comics"}}]"""
        )
        assertEquals("/publications", uri.path)
        assertEquals("2", uri.getQueryParameter("page"))
        assertEquals(listOf("ca"), uri.getQueryParameters("country"))
        assertEquals("Europe", uri.getQueryParameter("region"))
        assertEquals("Magazines", uri.getQueryParameter("type"))
    }

    @Test
    fun firstPublicationNodeTurnsTheLinkIntoAnOrder() {
        val uri = map(
            """[{"itemType":"Category","root":{"name":"Languages"},"item":{"iso":"fr"}},
                {"itemType":"Publication","item":{"cid":"1234"}},
                {"itemType":"Publication","item":{"cid":"9999"}}]"""
        )
        assertEquals("/order", uri.path)
        assertEquals("fr", uri.getQueryParameter("language"))
        assertEquals(listOf("1234"), uri.getQueryParameters("cid"))
    }
}
