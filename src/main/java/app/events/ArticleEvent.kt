package app.events

import app.article.Article

/**
 * Event that notify about an Article
 */
class ArticleEvent internal constructor(val article: Article)
