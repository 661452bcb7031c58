package app.details

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the sections list clear of the toolbar drawn over it: each time the toolbar's height is
 * known, the list's top padding becomes that height plus [topPadding]; the bottom gets
 * [bottomPadding].
 */
class SectionsPaddingUpdater(
    private val recyclerView: RecyclerView,
    private val topPadding: Int,
    private val bottomPadding: Int,
) : (Int) -> Unit {
    override fun invoke(toolbarHeight: Int) {
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            toolbarHeight + topPadding,
            recyclerView.paddingRight,
            bottomPadding
        )
    }
}
