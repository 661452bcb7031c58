package navigation

import app.di4.PressReaderApp
import offline.tasks.DeleteCollectionTask
import offline.tasks.OfflineTask

/** Hands work that must reach the server to the offline queue of the active service. */
class Navigator {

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
