/*
 * Runnable that picks one of two jobs by kind. The search branch stores thumbnail URLs from the
 * current service in a SearchViewModel's searchText, and the other branch casts the payload to
 * Task. A payload of the wrong type for its kind throws ClassCastException.
 */
package app.hub

import app.catalog.loaders.ImageUrls
import app.di4.PressReaderApp
import app.tasks.Task

class TaskRunnable(private val kind: Int, private val payload: Any?) : mt.a_2 {

    override fun run() {
        // kind 0 fills the search view model, any other kind runs the task
        when (kind) {
            0 -> {
                val vm = payload as SearchViewModel
                val service = PressReaderApp.getInstance().serviceManager.current
                // With no current service the view model is left unchanged.
                if (service != null) {
                    // blockingGet holds the calling thread until the URLs arrive or the fetch
                    // fails.
                    val urls = ImageUrls.fetchThumbnailUrls(service).blockingGet()
                    vm.searchText = urls
                }
            }

            else -> (payload as Task).execute()
        }
    }
}
