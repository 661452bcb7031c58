package app.reader.views

import pages.PageName

/**
 * The web content pages that a screen can embed, by the name used in their url.
 */
enum class WebPage(val pageName: PageName) {
    HOME(PageName("home")),
    LIBRARY(PageName("library")),
    EXPLORE(PageName("explore")),
}
