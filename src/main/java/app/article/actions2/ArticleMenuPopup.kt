package app.article.actions2

import app.article.actions.ArticleListener

/**
 * Controller of the note popup. A note has no article of its own, so the popup's article events
 * are all left to the defaults, which do nothing.
 */
class ArticleMenuPopup : ArticleListener()
