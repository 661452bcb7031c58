package app.events

/**
 * Event that notify about an Article by its id
 */
class ArticleIdEvent(val articleId: String)
