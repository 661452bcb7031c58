package app.social

import app.bus.EventBus
import app.votes.ArticleVoteEvent

/**
 * Runs on a social response. Type 1 takes the vote counts of the article [id] (own vote, up
 * votes, down votes) and posts them as an [ArticleVoteEvent].
 */
class SocialResponseMapper(val type: Int, val id: String?) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            1 -> {
                val counts = t as IntArray
                EventBus.instance.post(ArticleVoteEvent(id, counts[0], counts[1], counts[2]))
            }
            else -> Unit
        }
    }
}
