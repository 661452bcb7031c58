package app.mapping

import android.net.Uri
import app.core.StringResolver
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.BillingManager

/**
 * How a web link's path becomes the app's own link (job 59) where no server is asked: the hot spot
 * map, a channel, a linked article of a title, the catalog, and a path that names none of them;
 * the link's query goes along.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {

    @Test
    fun pathsAreTriedInOrderAndKeepTheQuery() {
        val app = PressReaderApp.getInstance()
        val resolver = DeepLinkResolver(DeepLinkHandler(app.appConfiguration, app.myLibraryCatalog, StringResolver(app.appContext), BillingManager()))
        fun resolve(link: String): String =
            (resolver(Uri.parse("https://app.example$link")) as Single<*>).blockingGet().toString()

        assertEquals("news_feed?utm=x&articleId=456", resolve("/ca/paper/123/456?utm=x"))
        assertEquals("hotspot_map", resolve("/Hotspot/Map"))
        assertEquals("channel?profileId=daily&bookmarkId=channels", resolve("/@daily/channels"))
        assertEquals("channel?profileId=daily&bookmarkId=", resolve("/@daily"))
        assertEquals("publications", resolve("/CATALOG/"))
        assertEquals("?utm=x", resolve("/ca?utm=x"))
    }
}
