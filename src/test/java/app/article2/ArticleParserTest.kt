package app.article2

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An article's images as the article's answer gives them (jobs 32–33): an image's caption is its
 * title, else its text, and an image with neither has none. Restrictions that don't name
 * CommentsDisabled, in either layout, leave comments on.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleParserTest {

    @Test
    fun imageCaptionsComeFromTheTitleElseTheText() {
        val article = ArticleParser.parseArticle(JsonParser.parseString(
            """{"Id":"a1","ArticleId":"Harbour","Rate":0,"Blocks":[],"Images":[{"Id":1,"Title":"The harbour"},
                {"Id":2,"Text":{"Text":"The bridge at dawn"}},{"Id":3}]}"""
        ).asJsonObject)

        assertEquals(listOf("The harbour", "The bridge at dawn", null), article.imageList.map { it.caption?.text })
    }

    @Test
    fun restrictionsWithoutCommentsDisabledLeaveCommentsOn() {
        val capitalised = ArticleParser.parseArticle(JsonParser.parseString(
            """{"Id":"a1","ArticleId":"Harbour","Rate":0,"Blocks":[],"Restrictions":{}}"""
        ).asJsonObject)
        val lowerCase = ArticleParser.parseArticle(JsonParser.parseString(
            """{"id":"a2","title":"The bridge","restrictions":{}}"""
        ).asJsonObject)

        assertFalse(capitalised.cache.commentsDisabled)
        assertFalse(lowerCase.cache.commentsDisabled)
    }
}
