package app.di3

import app.library3.Issue

class ItemRefreshAction(private val item: Issue) : (Unit) -> (Unit) {

    /**
     * Deletes the issue. The Unit argument is ignored.
     */
    override fun invoke(p1: Unit): Unit {
        item.delete()
    }
}
