package app.sync

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The collections the bookmark dialog offers (jobs 47–48): the user's own, read later and those the
 * article is in, system ones first, then public ones, each run by name; the article's collections
 * come ticked. Its "all" list keeps every collection.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionFilterTest {
    private val answer = JsonParser.parseString("""[
        {"id":"s1","name":"Shared b","type":3},
        {"id":"c1","name":"beta","type":2},
        {"id":"c2","name":"Alpha","type":2},
        {"id":"c3","name":"gamma","type":2,"isPublic":true},
        {"id":"all","name":"All","type":1},
        {"id":"readlater","name":"Read later","type":1},
        {"id":"s2","name":"Shared a","type":3}]""")

    @Suppress("UNCHECKED_CAST")
    private fun offered(includeAll: Boolean, ticked: Set<String>?): List<Collection> {
        val source = SingleCollectionSource().apply { visibleNames = ticked }
        return CollectionFilter(source, includeAll).apply(answer) as List<Collection>
    }

    @Test
    fun theDialogOffersOwnReadLaterAndTickedCollectionsInOrder() {
        val offered = offered(false, setOf("c2", "s2"))
        assertEquals(listOf("Read later", "gamma", "Alpha", "beta", "Shared a"), offered.map { it.name })
        assertEquals(listOf(false, false, true, false, true), offered.map { it.selected })
        assertEquals(listOf("All", "Read later", "gamma", "Alpha", "beta", "Shared a", "Shared b"), offered(true, null).map { it.name })
        assertEquals(false, offered(true, null).any { it.selected })
    }
}
