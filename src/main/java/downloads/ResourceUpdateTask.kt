package downloads

import app.resources.ResourceUrlDownloader
import java.util.concurrent.Callable

/**
 * Starts the resource download; unless forced, only when this app version has not been checked.
 */
class ResourceUpdateTask(
    private val downloader: ResourceUrlDownloader,
    private val force: Boolean
) : Callable<Unit> {

    override fun call() {
        if (force || !downloader.preferences.contains(ResourceUrlDownloader.KEY_LAST_TIME_CHECKED_VERSION)) {
            downloader.start()
        }
    }
}
