package app.catalog.search

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The titles a publications search finds (job 25, catalog/publications): each listed title with
 * its latest issue, in the answer's order; a title whose latest issue can't be read is left out,
 * and an answer without a list of items finds none.
 */
@RunWith(RobolectricTestRunner::class)
class PublicationListParserTest {
    private val parser = PublicationListParser(PublicationRepository(SortingConfig(18)))

    private fun title(id: Int, cid: String, latestIssue: String) =
        """{"id":$id,"name":"Title $cid","cid":"$cid","slug":"t-$cid","isFree":false,"latestIssue":$latestIssue}"""

    @Test
    fun titlesWithAReadableLatestIssueAreFoundInOrder() {
        val answer = JsonParser.parseString("""{"items":[
            ${title(2, "m002", """{"id":7,"cid":"m002","issueDate":"2026-12-10T00:00:00Z"}""")},
            "not a title",
            ${title(3, "x003", "null")},
            ${title(4, "y004", """{"id":8,"cid":"y004","issueDate":"2026-12-10"}""")},
            ${title(1, "d001", """{"id":9,"cid":"d001","issueDate":"2026-12-14T00:00:00Z"}""")}]}""")
        assertEquals(listOf("m002", "d001"), parser(answer).map { it.cid })
        assertEquals(emptyList<Any>(), parser(JsonParser.parseString("""{"items":{}}""")))
        assertEquals(emptyList<Any>(), parser(JsonParser.parseString("[]")))
    }
}
