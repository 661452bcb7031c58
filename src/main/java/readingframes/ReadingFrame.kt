package readingframes

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** A reading frame of the article flow: besides its times, the articles that were on screen. */
open class ReadingFrame : app.stats.ReadingFrame() {
    val blocks = ArrayList<Block>()

    override fun toJson(): JsonObject = super.toJson().apply {
        add("blocks", JsonArray().apply { blocks.forEach { add(it.toJson()) } })
    }

    /**
     * One article on screen: how far it was scrolled and how much of it was visible, both 0 to 1,
     * whether it was read to the end, and what identifies it.
     */
    class Block(
        val articleId: String?,
        val scrollTop: Float,
        val visibility: Float,
        val completed: Boolean,
        val headline: String?,
        val subtitle: String?,
        val extra: JsonElement?
    ) {
        fun toJson(): JsonObject = JsonObject().apply {
            addProperty("articleId", articleId)
            addProperty("scrollTop", scrollTop)
            addProperty("visibility", visibility)
            addProperty("completed", completed)
            addProperty("headline", headline)
            addProperty("subtitle", subtitle)
            if (extra != null) add("extra", extra)
        }
    }
}
