/*
 * Accepts a response and routes it by the kind code given at construction. Kinds 0 through 4 pass
 * the response unchanged to a one-argument function held as the target. Any other kind treats the
 * target as a collection source and the response as JSON.
 */
package app.account2

import bus.EventBus
import app.sync.SingleCollectionSource
import com.google.gson.JsonElement
import app.events.ArticleEvent
import functional.ThrowingConsumer

class CollectionsConsumer(private val kind: Int, private val target: Any) : ThrowingConsumer<Any?> {
    override fun accept(response: Any?) {
        when (kind) {
            0 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            1 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            2 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            3 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            4 -> {
                val function = target as Function1<Any?, Any?>
                function(response)
            }

            else -> {
                // Any kind outside 0 to 4, including negative ones, lands here, so the target must
                // then be a SingleCollectionSource or the cast throws.
                val source = target as SingleCollectionSource
                val it = response as JsonElement
                // Reads the "collections" array from the response; a JsonElement that is not an
                // object fails at asJsonObject.
                val collection = it.asJsonObject.getAsJsonArray("collections")
                val article1 = source.source
                article1.setSubjectsFromJson(collection)
                val eventBus = EventBus
                // The event is posted only after the subjects are set, so listeners see the
                // updated article.
                eventBus.post(ArticleEvent(article1))
            }
        }
        Unit
    }
}
