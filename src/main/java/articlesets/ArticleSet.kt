package articlesets

/**
 * A set of articles that a menu action works on together.
 */
open class ArticleSet : articles.ArticleSet()
