package app.article

/**
 * One piece of media placed on a page: its box in page coordinates ([rect]), the page number,
 * the article and issue it belongs to, and the offset and zoom the page is shown at.
 */
class PageContent(
    val rect: LayoutRect,
    val page: Int,
    val article: Article?,
    val issue: Issue?,
    val offsetX: Float,
    val offsetY: Float,
    val scale: Float
)
