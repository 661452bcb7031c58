package app.collections

import app.offline.queue.Navigator
import com.evsanor.pressreader.android.core.Service
import offline.tasks.OfflineTask
import java.util.concurrent.Callable

/**
 * Collection changes made while offline: they wait in the service's offline queue until they can
 * be sent.
 */
object CollectionApi {

    /**
     * Queues [task] for [service] when subscribed. A task of the same type and path already waiting
     * is replaced in its place. Emits the queued task's timestamp, which stands in as the local id
     * of what the task creates.
     */
    @JvmStatic
    fun execute(service: Service?, task: OfflineTask): jt.s_2<Long> =
        wt.p_2(Callable {
            val queued = Navigator.find(service, task)
            val stored = if (queued == null) Navigator.add(service, task) else Navigator.update(service, task, queued.timestamp)
            stored.timestamp
        })
}
