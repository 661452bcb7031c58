package app.library3

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The percentage an issue's download shows (job 44): by bytes once every file's size is known,
 * else by the files' weights (a done file counts whole); never past 100, and 0 with nothing to load.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadProgressTest {

    @Test
    fun progressCountsBytesOnceAllSizesAreKnownElseWeights() {
        val issue = Issue().apply { issueId = "d00120261214" }
        val downloader = MyLibraryItemDownloader(issue, app.core.DownloadManager("test", 1, 1))
        assertEquals(0, downloader.calculateProgress())

        downloader.tasks.addAll(listOf(downloader.layoutTask, downloader.textTask, downloader.contentTask))
        issue.state.set(downloader.layoutTask.flag)
        downloader.textTask.totalBytes = 100
        downloader.textTask.loadedBytes = 50
        assertEquals((60 + 30) * 100 / 154, downloader.calculateProgress())

        issue.state.set(0)
        downloader.layoutTask.totalBytes = 200
        downloader.layoutTask.loadedBytes = 50
        downloader.textTask.loadedBytes = 100
        downloader.contentTask.totalBytes = 300
        downloader.contentTask.loadedBytes = 150
        assertEquals(50, downloader.calculateProgress())

        downloader.tasks.retainAll(listOf(downloader.textTask))
        downloader.textTask.loadedBytes = 150
        assertEquals(100, downloader.calculateProgress())
    }
}
