package app.feed.model

import app.article.Article

/**
 * A feed row that shows one article.
 */
open class ArticleItem(@JvmField val article: Article) : fo.Item
