package app.sources

import app.feed.FeedBase
import app.services.ArticlesChangedListener

/**
 * Connects a feed to the presenter that shows its articles, so list changes reach the pager.
 */
class ArticleSource(override val presenter: Any) : FeedBase.Listener, ArticlesChangedListener
