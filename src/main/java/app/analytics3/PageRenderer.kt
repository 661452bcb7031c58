package app.analytics3

/**
 * The analytics labels of a media item on a page, reported with each playback event: who
 * provides the media, its category and its label.
 */
class PageRenderer(
    val provider: String?,
    val category: String?,
    val label: String?
)
