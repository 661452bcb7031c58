package app.core

/** The background queue that startup work goes to: runs each task on [DownloadManager.instance]. */
object TaskQueue {
    val shared: TaskQueue get() = this

    /** A task for [enqueue]; its [run] does the work. */
    abstract class BaseTask : DownloadManager.BaseTask()

    fun enqueue(task: Runnable) {
        DownloadManager.instance.execute(task)
    }
}
