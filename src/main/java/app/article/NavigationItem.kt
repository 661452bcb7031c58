package app.article

/**
 * One entry of an issue's page navigation: the page it stands for, the text shown for it and the
 * place of that page in the issue's layout. A section runs from one such item to another.
 */
abstract class NavigationItem {

    /** Index of the page in the issue. */
    var pageIndex: Int = 0

    /** The text shown for the entry. */
    var label: String? = null

    /** The page numbers the entry covers, as shown to the user. */
    var pageNumbers: String? = null

    /** The layout of the issue the page belongs to. */
    lateinit var layout: IssueLayout

    /** Where the page sits in the layout. */
    var rect: LayoutRect? = null

    /** The entry's item ids. */
    var items: IntArray? = null

    abstract fun isLastPage(): Boolean

    abstract fun isFirstPage(): Boolean

    /** Opens the entry's page. */
    abstract fun showPage()
}
