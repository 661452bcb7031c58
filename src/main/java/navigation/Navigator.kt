package navigation

import app.di4.PressReaderApp
import offline.tasks.DeleteCollectionTask
import offline.tasks.OfflineTask

/** Hands work that must reach the server to the offline queue of the active service. */
class Navigator {

    /**
     * The publications catalog to choose titles from, stacked on [router] with [args]; a
     * [requestCode] other than -1 goes in as requestForResult. The screen is returned so the
     * caller can make itself its target.
     */
    fun showChooser(router: com.evsanor.pressreader.android.core.RouterFragment?, args: android.os.Bundle, requestCode: Int): brivatia.BaseFragment2 {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val fragment = app.details.PublicationsHubFragment()
        fragment.arguments = args
        router?.addFragment(fragment)
        return fragment
    }

    /** Opens the app's navigation menu on [router]; nothing without a router. */
    fun navigateFrom(router: com.evsanor.pressreader.android.core.RouterFragment?) {
        PressReaderApp.getInstance().navigationController.openMenu(router, null, -1)
    }

    /** Opens the app's navigation menu on the main router of [activity]; nothing without one. */
    fun openFrom(activity: android.app.Activity?) {
        PressReaderApp.getInstance().navigationController.openNavigation(activity)
    }

    companion object {
        /**
         * Queues the deletion of collection [collectionId]: the task's path is the collection id,
         * and a deletion already queued for that collection is replaced, keeping its place.
         */
        @JvmStatic
        fun execute(task: DeleteCollectionTask, collectionId: String?): OfflineTask {
            task.path = collectionId
            val service = PressReaderApp.getInstance().serviceManager.activeService
            val queued = app.offline.queue.Navigator.find(service, task)
            return if (queued == null) {
                app.offline.queue.Navigator.add(service, task)
            } else {
                app.offline.queue.Navigator.update(service, task, queued.timestamp)
            }
        }
    }
}
