package app.storage

import android.content.ContentValues
import app.di4.PressReaderApp
import app.library3.Issue
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Writes library items to my_library_items; MyLibraryCatalog reads them back. Row ids are the
 * items' ids.
 */
object LibraryItemsTable {

    /** Format of download_date; SimpleDateFormat is not thread-safe, so each thread has its own. */
    @JvmField
    val downloadDateFormat: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }

    /** Format of expiration_date; callers sharing it across threads synchronise on it. */
    @JvmField
    val expirationDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** Inserts the item; returns its new row id, or -1 when it was not stored. */
    @JvmStatic
    fun insert(item: Issue): Long {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return -1L
        return try {
            db.insert("my_library_items", null, toValues(item))
        } catch (e: Exception) {
            logging.Logger.error(e)
            -1L
        }
    }

    @JvmStatic
    fun update(item: Issue) {
        write(item, toValues(item))
    }

    @JvmStatic
    fun updateSize(item: Issue) {
        val values = ContentValues()
        values.put("width", item.width)
        values.put("height", item.height)
        write(item, values)
    }

    @JvmStatic
    fun delete(item: Issue) {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return
        try {
            db.delete("my_library_items", "ROWID=?", arrayOf(item.id.toString()))
        } catch (e: Exception) {
            logging.Logger.error(e)
        }
    }

    private fun write(item: Issue, values: ContentValues) {
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return
        try {
            db.update("my_library_items", values, "ROWID=?", arrayOf(item.id.toString()))
        } catch (e: Exception) {
            logging.Logger.error(e)
        }
    }

    private fun flag(value: Boolean) = if (value) 1 else 0

    private fun toValues(item: Issue): ContentValues {
        val v = ContentValues()
        v.put("issue_id", item.issueId)
        v.put("title", item.title)
        v.put("pages_count", item.pagesCount)
        v.put("enable_smart", flag(item.enableSmart))
        v.put("parent_name", item.parentName)
        v.put("country", item.country)
        v.put("language", item.language)
        v.put("state", item.state.get())
        v.put("license_urls", item.licenseUrls.joinToString("\n"))
        v.put("current_page_number", item.currentPageNumber)
        v.put("certificate", item.certificate)
        v.put("advice", flag(item.isAdvice))
        v.put("is_right_to_left", flag(item.isRightToLeft))
        v.put("message_id", item.messageId)
        v.put("download_date", item.downloadDate?.let { downloadDateFormat.get()!!.format(it) })
        v.put("expiration_date", item.expirationDate?.let { synchronized(expirationDateFormat) { expirationDateFormat.format(it) } })
        v.put("prevent_cleanup", flag(item.preventCleanup))
        v.put("service_name", item.serviceName)
        v.put("layout_version", item.layoutVersion.toString())
        v.put("language_support", item.languageSupport.toString())
        v.put("sound_disabled", item.soundDisabled.toString())
        v.put("is_opened", flag(item.isOpened))
        v.put("is_smartflow_disabled", flag(item.smartFlowDisabled))
        v.put("is_bookmarks_restricted", flag(item.bookmarksRestricted))
        v.put("is_page_printing_disabled", flag(item.pagePrintingDisabled))
        v.put("is_article_printing_disabled", flag(item.articlePrintingDisabled))
        v.put("is_comments_disabled", flag(item.commentsDisabled))
        v.put("is_article_email_sharing_disabled", flag(item.articleEmailSharingDisabled))
        v.put("is_diggit_disabled", flag(item.diggitDisabled))
        v.put("is_delicious_disabled", flag(item.deliciousDisabled))
        v.put("is_facebook_disabled", flag(item.facebookDisabled))
        v.put("is_twitter_disabled", flag(item.twitterDisabled))
        v.put("is_livejournal_disabled", flag(item.livejournalDisabled))
        v.put("is_wordpress_disabled", flag(item.wordpressDisabled))
        v.put("is_evernote_disabled", flag(item.evernoteDisabled))
        v.put("is_instapaper_disabled", flag(item.instapaperDisabled))
        v.put("is_onenote_disabled", flag(item.onenoteDisabled))
        v.put("is_translation_disabled", flag(item.translationDisabled))
        v.put("is_translation_disabled_by_publisher", flag(item.translationDisabledByPublisher))
        v.put("is_copy_article_disabled", flag(item.copyArticleDisabled))
        v.put("is_vote_disabled", flag(item.voteDisabled))
        v.put("enc_type", item.encType)
        v.put("supplement_name", item.supplementName)
        v.put("parent_cid", item.parentCid)
        v.put("background_color", item.backgroundColor.toString())
        v.put("width", item.width)
        v.put("height", item.height)
        v.put("message_date", item.messageDate)
        v.put("expunge_version", item.expungeVersion)
        v.put("sent_time", item.sentTime)
        v.put("mylibrary_type", item.type.ordinal)
        v.put("base_dir", item.baseDir?.path)
        v.put("schedule", item.schedule)
        v.put("disable_feature1", item.disableFeature1)
        v.put("additional_raw_data", item.additionalRawData)
        v.put("is_sample_content", flag(item.isSampleContent))
        v.put("renew_error", flag(item.renewError))
        return v
    }
}
