package app.tasks

import app.details.SearchFragment

/**
 * Deferred work of the search screen, posted so it runs after the screen's views have taken a
 * change. Its one kind (2) runs the article search for the query just entered.
 */
class IndexedRunnable(private val kind: Int, private val fragment: SearchFragment) : Runnable {

    override fun run() {
        if (!fragment.isAdded) return
        fragment.viewModel.loadArticles()
    }
}
