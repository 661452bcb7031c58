package articles

import app.article.Article

/**
 * A loaded list of articles, as a request for a user's articles yields it.
 */
open class ArticleList(@JvmField val articles: List<Article>)
