package app.feed

import app.article.Article

/**
 * Decorates each article a feed resolves, before the feed hands its items on; a feed keeps its
 * decorators in [FeedBase.listeners].
 */
interface BackHandler {
    fun decorate(article: Article)
}
