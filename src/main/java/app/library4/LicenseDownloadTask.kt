/*
 * Downloads a book's license through a single job kept in the downloader's task list and refilled
 * from the item's license URLs on every start. Under the tasks lock, start adds the job while
 * state bit 0x80 is clear, removes it once that bit is set, then starts every task; completion
 * posts BookDownloadComplete.
 */
package app.library4

import app.core.DownloadManager
import app.events.BookDownloadComplete
import app.library3.Issue
import app.library3.MyLibraryItemDownloader
import bus.EventBus
import java.io.File

class LicenseDownloadTask : MyLibraryItemDownloader
{
constructor(item: Issue, threadPool: DownloadManager) : super(item, threadPool)
{
    licenseDownloadJob = LicenseDownloadJob()
}

override fun start()
{
    synchronized(tasks)
    {

        // Clearing first keeps repeated starts from piling up duplicate URLs.
        licenseDownloadJob.urls.clear()
        for (s in issueRef.licenseUrls)
        {
            licenseDownloadJob.urls.add(s)
        }
        if ((getState() and 0x80) == 0)
        {
            if (!tasks.contains(licenseDownloadJob))
            {
                tasks.add(licenseDownloadJob)
            }
        }
        else
        {
            removeTask(licenseDownloadJob)
        }
        for (g in tasks)
        {
            g.start()
        }
    }
}

val licenseDownloadJob: LicenseDownloadJob
inner class LicenseDownloadJob : DownloadTask
{
constructor() : super(128, true, 10, 60)
{
}

override fun onCompleted()
{
    EventBus.instance.post(BookDownloadComplete(issueRef))
}

override fun targetFile(): File
{
    // The item must be a LibraryBookItem, otherwise this cast throws.
    return File((issueRef as LibraryBookItem).getDataDir(true), "file")
}
}
}
