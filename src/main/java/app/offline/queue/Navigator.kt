package app.offline.queue

import com.evsanor.pressreader.android.core.Service
import offline.tasks.OfflineTask

/**
 * The queue of requests made while offline, per service, waiting to be sent. A task is known by
 * its type and path; its timestamp is when it was queued.
 */
object Navigator {
    private val queues = HashMap<Long, MutableList<OfflineTask>>()

    private fun queueOf(service: Service?): MutableList<OfflineTask> =
        queues.getOrPut(service?.id ?: 0L) { ArrayList() }

    /** The queued task of the same type and path as [task], or null. */
    @JvmStatic
    @Synchronized
    fun find(service: Service?, task: OfflineTask): OfflineTask? =
        queueOf(service).firstOrNull { it.type == task.type && it.path == task.path }

    /** Queues [task] now; returns the queued task. */
    @JvmStatic
    @Synchronized
    fun add(service: Service?, task: OfflineTask): OfflineTask {
        task.timestamp = nextTimestamp()
        queueOf(service).add(task)
        return task
    }

    /** Puts [task] in place of the queued task with the given timestamp, keeping that timestamp. */
    @JvmStatic
    @Synchronized
    fun update(service: Service?, task: OfflineTask, timestamp: Long): OfflineTask {
        val queue = queueOf(service)
        task.timestamp = timestamp
        val index = queue.indexOfFirst { it.timestamp == timestamp }
        if (index >= 0) queue[index] = task else queue.add(task)
        return task
    }

    /** Timestamps also tell tasks apart, so two tasks queued in the same millisecond differ. */
    private var lastTimestamp = 0L

    private fun nextTimestamp(): Long {
        lastTimestamp = maxOf(lastTimestamp + 1, System.currentTimeMillis())
        return lastTimestamp
    }
}
