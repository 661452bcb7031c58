/*
 * A navigation item for one page of an issue layout, labelled by its index, whose first and last
 * checks depend on the layout's reading direction.
 */
package app.article

class PageNavItem(private val pageIndex2: Int, layout: IssueLayout, rect: LayoutRect) : NavigationItem() {

    init {

        // pageIndex takes pageIndex2 here, so the two match unless pageIndex is reassigned later.
        pageIndex = pageIndex2
        label = pageIndex2.toString()
        pageNumbers = pageIndex.toString()

        this.layout = layout
        this.rect = rect
        items = intArrayOf(100)
    }

    override fun isLastPage(): Boolean {
        return if (layout.isRightToLeft()) {
            pageIndex2 != 0
        } else {
            pageIndex2 == 0
        }
    }

    override fun isFirstPage(): Boolean {
        return if (layout.isRightToLeft()) {
            pageIndex == 0
        } else {
            pageIndex != 0
        }
    }

    override fun showPage() {
        if (pageIndex == 0) {
            layout.issue?.setCurrentPage(1, true)
        } else {
            layout.issue?.setCurrentPage(pageIndex - 1, true)
        }
    }
}
