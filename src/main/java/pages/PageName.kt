package pages

/**
 * The name of a web content page, as it appears in the page's url.
 */
class PageName(val value: String)
