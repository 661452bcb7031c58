package articles

/**
 * A set of articles shown together in a feed, such as the articles of a page.
 */
open class ArticleSet : no.PageSet()
