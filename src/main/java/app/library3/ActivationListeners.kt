package app.library3

import android.sax.EndTextElementListener
import android.sax.StartElementListener
import app.core.BooleanFlag
import org.xml.sax.Attributes
import pdf.DocumentKey

// Listeners for the elements of an ActivationResponse, attached by MyLibraryItemDownloader.activate.

/** Certificate: the issue's decryption certificate. */
class CertificateListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        owner.issueRef.certificate = body
    }
}

/** Issue: the issue id the activation is for; it fills an item that has none yet. */
class IssueListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        val issue = owner.issueRef
        if (!body.isNullOrBlank() && issue.issueId.isNullOrEmpty()) {
            issue.issueId = body.trim()
        }
    }
}

/** ExpirationDate (yyyy-MM-dd): the code's [IssueDateListener], used only when no full ExpirationTime was read. */
typealias ExpirationDateListener = IssueDateListener

/** ExpirationTime (UTC timestamp): the code's [IssueTimestampListener], which takes precedence over ExpirationDate. */
typealias ExpirationTimeListener = IssueTimestampListener

/** DocumentOptions/EnableTTS: whether the issue may be read aloud. */
class EnableTtsListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        val enabled = "1" == body?.trim() || body?.trim().toBoolean()
        owner.issueRef.listeningSupported = enabled
        owner.issueRef.ttsRestriction = if (enabled) 0 else 1
    }
}

/** LayoutVersion: version of the issue's layout files. */
class LayoutVersionListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        val version = body?.trim()?.toIntOrNull() ?: return
        owner.issueRef.layoutVersion = version
    }
}

/** ExpungeVersion: the version of the removed-content list; kept unless an ExpungeID names the list. */
class ExpungeVersionListener(val holder: BooleanFlag<Any>) : EndTextElementListener {
    override fun end(body: String?) {
        if (!body.isNullOrBlank() && holder.value == null) {
            holder.value = body.trim()
        }
    }
}

/** ExpungeID: the id of the removed-content list, which is the key stored on the issue. */
class ExpungeIdListener(val holder: BooleanFlag<Any>) : EndTextElementListener {
    override fun end(body: String?) {
        if (!body.isNullOrBlank()) {
            holder.value = body.trim()
        }
    }
}

/** DocumentInfo/IsRightToLeft: reading direction of the pages. */
class RightToLeftListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        owner.issueRef.isRightToLeft = "1" == body?.trim() || body?.trim().toBoolean()
    }
}

private fun addUrl(task: MyLibraryItemDownloader.DownloadTask, body: String?) {
    if (body.isNullOrBlank()) return
    synchronized(task.urls) {
        val url = body.trim()
        if (!task.urls.contains(url)) task.urls.add(url)
    }
}

/** DownloadUrls/Url: where the issue's document text is downloaded from. */
class DownloadUrlListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) = addUrl(owner.textTask, body)
}

/** WordIndexUrls/Url: where the word index is downloaded from. */
class WordIndexUrlListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) = addUrl(owner.indexTask, body)
}

/** SmartLayoutUrls/Url: where the article layout is downloaded from. */
class SmartLayoutUrlListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) = addUrl(owner.layoutTask, body)
}

/** ArchiveUrls/Url: where the issue's archive is downloaded from; an issue that names one has it. */
class ArchiveUrlListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        if (body.isNullOrBlank()) return
        addUrl(owner.archiveTask, body)
        owner.issueRef.hasPdf = true
    }
}

/** ZoomUrls/Url: where the page content for zooming is downloaded from. */
class ZoomUrlListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) = addUrl(owner.contentTask, body)
}

/** ThumbnailUrlsByHeight/Url: where the cover image is downloaded from. */
class ThumbnailHeightListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) = addUrl(owner.bitmapTask, body)
}

/**
 * ThumbnailUrlsByWidth/Url: cover urls by width, kept on the issue for the widget image.
 * [kind] 0 adds the url after those already read; any other kind puts it first.
 */
class ThumbnailWidthListener(val kind: Int, val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        if (body.isNullOrBlank()) return
        val urls = owner.issueRef.widthThumbnailUrls
        synchronized(urls) {
            if (kind == 0) urls.add(body.trim()) else urls.add(0, body.trim())
        }
    }
}

/** StatusCode: the activation's status; anything but 0 is a refusal. */
class StatusCodeListener(val owner: MyLibraryItemDownloader) : EndTextElementListener {
    override fun end(body: String?) {
        owner.issueRef.activationStatus = body?.trim()?.toIntOrNull() ?: -1
    }
}

/** PartialDownloadUrls/PageRange: one page range (From..To, 1-based) downloadable on its own. */
class PartialRangeStartListener(val allowPartials: BooleanFlag<Any>, val docKeys: ArrayList<DocumentKey>) : StartElementListener {
    override fun start(attributes: Attributes) {
        val from = (attributes.getValue("From") ?: attributes.getValue("from"))?.trim()?.toIntOrNull() ?: return
        val to = (attributes.getValue("To") ?: attributes.getValue("to"))?.trim()?.toIntOrNull() ?: from
        val key = DocumentKey(from, to)
        if (!docKeys.contains(key)) docKeys.add(key)
    }
}

/** PartialDownloadUrls/PageRange/Url: a range with a url means partial downloads are offered. */
class PartialRangeUrlListener(val allowPartials: BooleanFlag<Any>) : EndTextElementListener {
    override fun end(body: String?) {
        if (!body.isNullOrBlank()) allowPartials.value = true
    }
}
