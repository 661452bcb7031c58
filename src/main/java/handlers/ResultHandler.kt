package handlers

import app.library3.MyLibraryItemDownloader
import app.library3.finishArchiveLoad

/**
 * Takes the outcome of a background step of a library download. Kind 2: the files that had no
 * download url were (true) or were not (false) taken from the issue's archive.
 */
class ResultHandler(private val kind: Int, private val downloader: MyLibraryItemDownloader) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        when (kind) {
            2 -> finishArchiveLoad(downloader, result)
            else -> if (!result) downloader.issueRef.markFailed()
        }
    }
}
