package app.article.menu

import app.article.actions.ArticleListener

/**
 * Controller that an article popup menu reports to. It takes every article event with the empty
 * defaults of [ArticleListener]; subclasses override the events they handle.
 */
open class ArticleMenuController : ArticleListener()
