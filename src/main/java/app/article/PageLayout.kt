package app.article

/** A layer drawn over a page, placed from a [PageContent]. */
interface PageLayout {
    var rect: LayoutRect
    var page: Int
    var article: Article?
    var issue: Issue?
    var offsetX: Float
    var offsetY: Float
    var scale: Float

    /** True for a box too small to hold the player's controls. */
    var isSmall: Boolean
}
