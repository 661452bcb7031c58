package io

import app.article.Article
import com.evsanor.pressreader.android.core.Service

/**
 * Records a vote on an article while offline: the article's own vote and its like and dislike
 * counts change at once, as they will on the server. The article keeps the counts in the fields
 * the parser fills from its "votes" object: width the user's vote, height the likes, depth the
 * dislikes. A positive vote is a like, a negative one a dislike, 0 takes the vote back. The new counts
 * are posted as an [app.votes.ArticleVoteEvent].
 */
class LocalVoteAction(
    private val vote: Int,
    private val service: Service,
    private val article: Article
) : io.reactivex.functions.Action {

    override fun run() {
        val previous = article.width
        if (previous == vote) {
            return
        }
        if (previous > 0) {
            article.height = maxOf(0, article.height - 1)
        } else if (previous < 0) {
            article.depth = maxOf(0, article.depth - 1)
        }
        if (vote > 0) {
            article.height += 1
        } else if (vote < 0) {
            article.depth += 1
        }
        article.width = vote
        // the article's vote panels redraw their counts
        app.bus.EventBus.instance.post(app.votes.ArticleVoteEvent(article.id, vote, article.height, article.depth))
    }
}
