package search

/** The block callbacks of the search results list; the list handles its blocks itself. */
class SearchBlockCallback
