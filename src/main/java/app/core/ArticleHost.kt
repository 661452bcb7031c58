package app.core

/**
 * A view that shows articles and has its services filled in by the article component.
 */
interface ArticleHost
