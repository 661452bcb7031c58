package app.library3

import android.content.ContentValues
import android.sax.EndTextElementListener
import android.sax.StartElementListener
import app.common.Ref
import app.core.BooleanFlag
import app.di4.PressReaderApp
import logging.Logger
import com.evsanor.pressreader.android.core.Service
import mylibrary.LibraryItemFields
import org.xml.sax.Attributes
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.UUID

/*
 * Listeners for the get-messages answer. Each <message> announces an issue added to or taken out
 * of the user's library; its child elements fill the issue that [MessageStartListener] put into
 * the shared holder.
 */

/** "1" or "true" (any case) is on, anything else off. */
private fun flag(body: String?): Boolean {
    val text = body?.trim() ?: return false
    return text == "1" || text.equals("true", ignoreCase = true)
}

/** Runs [apply] on the issue of the message being parsed, if there is one. */
private inline fun BooleanFlag<*>.withIssue(apply: (Issue) -> Unit) {
    val issue = value as? Issue ?: return
    apply(issue)
}

/**
 * An <open guid="..."> element of open-reports-result: the server took the open report with that
 * guid, so the issue's open times are marked reported.
 */
class OpenReportListener(private val catalog: MyLibraryCatalog, private val reportedIssues: HashMap<Any?, Any?>) : StartElementListener {
    override fun start(attributes: Attributes) {
        val guid = attributes.getValue("guid") ?: return
        val key = try {
            UUID.fromString(guid)
        } catch (e: IllegalArgumentException) {
            return
        }
        val issueId = reportedIssues[key] as? String ?: return
        val values = ContentValues()
        values.put("reported", 1)
        PressReaderApp.getInstance().databaseHelper.database.update("my_library_stats", values, "issue_id=?", arrayOf(issueId))
    }
}

/**
 * Start of a <message id=".." type=".." date="dd/MM/yyyy HH:mm:ss">: makes a new issue for the
 * message and puts it into [currentMessage]. A type of "delete" or "remove" files it under
 * [deletedItems], any other type under [insertedItems]; the message id goes to [messageIds] so the
 * message is deleted on the server once it is applied.
 */
class MessageStartListener(
    private val requestTime: Ref<*>,
    private val insertedItems: ArrayList<Any?>,
    private val currentMessage: BooleanFlag<Any?>,
    private val messageIds: ArrayList<Any?>,
    private val deletedItems: ArrayList<Any?>,
    private val dateFormat: SimpleDateFormat,
    private val service: Service?
) : StartElementListener {
    override fun start(attributes: Attributes) {
        val issue = Issue()
        // The stored field; the item's serviceName property reads it.
        (issue as LibraryItemFields).serviceName = service?.name
        val id = attributes.getValue("id")?.trim()?.toLongOrNull() ?: 0L
        issue.messageId = id
        issue.sentTime = requestTime.value as? Long ?: System.currentTimeMillis()
        val date = attributes.getValue("date")
        if (!date.isNullOrBlank()) {
            try {
                issue.messageDate = dateFormat.parse(date.trim())?.time ?: 0L
            } catch (e: ParseException) {
                Logger.error(e)
            }
        }
        val type = attributes.getValue("type")?.trim()?.lowercase()
        if (type == "delete" || type == "remove") {
            deletedItems.add(issue)
        } else {
            insertedItems.add(issue)
        }
        if (id != 0L) {
            messageIds.add(id)
        }
        currentMessage.value = issue
    }
}

class TitleListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { (it as LibraryItemFields).title = body }
}

class PagesListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.pagesCount = body?.trim()?.toIntOrNull() ?: 0 }
}

class EnableSmartListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { (it as mylibrary.LibraryItemFields).enableSmart = flag(body) }
}

class ParentNameListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.parentName = body }
}

class SupplementNameListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.supplementName = body }
}

class ParentCidListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.parentCid = body?.trim() }
}

class CountryListener(private val kind: Int, private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.country = body?.trim() }
}

class LanguageListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.language = body?.trim() }
}

class SoundDisabledListener(private val kind: Int, private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.soundDisabled = if (flag(body)) 1 else 0 }
}

class SmartFlowDisabledListener(private val kind: Int, private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.smartFlowDisabled = flag(body) }
}

class BookmarksRestrictedListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.bookmarksRestricted = flag(body) }
}

class PagePrintingDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.pagePrintingDisabled = flag(body) }
}

class ArticlePrintingDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.articlePrintingDisabled = flag(body) }
}

class CommentsDisabledListener(private val kind: Int, private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.commentsDisabled = flag(body) }
}

class EmailSharingDisabledListener(private val kind: Int, private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.articleEmailSharingDisabled = flag(body) }
}

class DiggitDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.diggitDisabled = flag(body) }
}

class DeliciousDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.deliciousDisabled = flag(body) }
}

class FacebookDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.facebookDisabled = flag(body) }
}

class TwitterDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.twitterDisabled = flag(body) }
}

class LivejournalDisabledListener(private val message: BooleanFlag<*>, private val kind: Int) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.livejournalDisabled = flag(body) }
}

class WordpressDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.wordpressDisabled = flag(body) }
}

class EvernoteDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.evernoteDisabled = flag(body) }
}

class InstapaperDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.instapaperDisabled = flag(body) }
}

class OnenoteDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.onenoteDisabled = flag(body) }
}

class TranslationDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.translationDisabled = flag(body) }
}

class TranslationDisabledByPublisherListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.translationDisabledByPublisher = flag(body) }
}

class CopyArticleDisabledListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.copyArticleDisabled = flag(body) }
}

/** <vote>: "1" when readers may vote on the issue's articles. */
class VoteListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { it.voteDisabled = !flag(body) }
}

/** <get-license-url3>: one url the issue's licence is fetched from. */
class LicenseUrlListener(private val message: BooleanFlag<*>, private val service: Service?) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { issue ->
        val url = body?.trim()
        if (!url.isNullOrEmpty()) {
            synchronized(issue.licenseUrls) { issue.licenseUrls.add(url) }
        }
    }
}

/** <expiration-date> of a message, "yyyy-MM-dd" or "dd/MM/yyyy HH:mm:ss". */
class MessageExpirationListener(private val message: BooleanFlag<*>) : EndTextElementListener {
    override fun end(body: String?) = message.withIssue { issue ->
        val text = body?.trim()
        if (text.isNullOrEmpty()) return@withIssue
        for (pattern in arrayOf("dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) {
            try {
                issue.expirationDate = SimpleDateFormat(pattern, java.util.Locale.US).parse(text)
                return@withIssue
            } catch (e: ParseException) {
                // next pattern
            }
        }
    }
}
