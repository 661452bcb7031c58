package app.feed

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How a collection's items get their articles (job 48): an article item without data takes the
 * fetched article of its id (the last one when the answer repeats it), whichever case its keys
 * are in; an item with data, of another type or of an id not fetched stays as it is.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleMergerTest {

    @Test
    fun articleItemsWithoutDataTakeTheirFetchedArticle() {
        val entries = JsonParser.parseString(
            """[{"Id":"a1","Type":1},{"id":"a2","type":1,"data":null},{"Id":"a3","Type":1,"Data":{"Title":"kept"}},
                {"Id":"a4","Type":2},{"Id":"a5","Type":1}]"""
        ).asJsonArray
        val answer = JsonParser.parseString(
            """{"Articles":[{"Id":"a1","Title":"first"},{"Id":"a2","Title":"two"},{"Id":"a3","Title":"new"},
                {"Id":"a4","Title":"four"},{"Id":"a1","Title":"again"}]}"""
        )
        fun titles(items: JsonArray) = items.map { it.asJsonObject.getAsJsonObject("Data")?.get("Title")?.asString }

        val merged = ArticleMerger(LatestNewsFeed(null), entries).apply(answer) as JsonArray

        assertSame(entries, merged)
        assertEquals(listOf("again", "two", "kept", null, null), titles(merged))
        val unmatched = JsonParser.parseString("""[{"Id":"a1","Type":1}]""").asJsonArray
        ArticleMerger(LatestNewsFeed(null), unmatched).apply(JsonParser.parseString("""{"Articles":{}}"""))
        assertEquals(listOf<String?>(null), titles(unmatched))
    }
}
