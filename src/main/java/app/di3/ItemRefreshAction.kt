/*
 * Ignores its argument and deletes the captured issue each time it is called.
 */
package app.di3

import app.library3.Issue

class ItemRefreshAction(private val item: Issue) : (ju.o_2) -> (Unit) {

    override fun invoke(p1: ju.o_2): Unit {
        item.delete()
    }
}
