package app.library3

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/**
 * The percentage an issue's download shows (job 44): by bytes once every file's size is known,
 * else by the files' weights (a done file counts whole); never past 100, and 0 with nothing to load.
 * A file being fetched counts the bytes that have come in.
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

    @Test
    fun aFileBeingFetchedCountsItsBytesBesideTheDoneFiles() {
        val issue = Issue().apply { issueId = "d00120261214" }
        val downloader = MyLibraryItemDownloader(issue, app.core.DownloadManager("test", 1, 1))
        downloader.tasks.addAll(listOf(downloader.layoutTask, downloader.textTask))
        downloader.layoutTask.targetFile().apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1000))
        issue.state.set(downloader.layoutTask.flag)

        // the text's 1,000 bytes come in halfway, then wait
        val release = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/text") { exchange ->
            exchange.sendResponseHeaders(200, 1000)
            exchange.responseBody.write(ByteArray(500))
            exchange.responseBody.flush()
            release.await()
            exchange.responseBody.write(ByteArray(500))
            exchange.close()
        }
        server.start()
        try {
            downloader.textTask.urls.add("http://127.0.0.1:${server.address.port}/text")
            downloader.textTask.start()
            val end = System.currentTimeMillis() + 10_000
            while (downloader.textTask.loadedBytes < 500 && System.currentTimeMillis() < end) Thread.sleep(20)
            assertEquals((1000 + 500) * 100 / (1000 + 1000), downloader.calculateProgress())
        } finally {
            release.countDown()
            server.stop(0)
        }
    }
}
