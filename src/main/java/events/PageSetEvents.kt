package events

import pages.ArticleSet

/**
 * Posted by the collection picker of a page set when no pages are chosen any more: [pageSet] is
 * the set the pages belonged to, if known.
 */
class PageSetCleared(val pageSet: ArticleSet?)

/** Posted when the chosen pages make up [pageSet], saved in the collections [collectionIds]. */
class PageSetSelected(val pageSet: ArticleSet, val collectionIds: Set<*>?)

/** Posted when the known page set no longer matches the collections chosen for its pages. */
class SelectionMismatch

/** Posted after each change of the chosen pages, once the page set events above are sent. */
class PagesUpdated
