package radio.ui

import android.graphics.Bitmap
import app.library3.Issue
import pdf.PdfPageProvider
import providers.BitmapRenderer
import radio.model.PlaybackSource
import radio.model.ReadingAction

/** What the radio view model asks its screen to do, sent over its action channel. */
typealias Action = ContinueReadingViewHolder

/**
 * The radio view model's actions for the player screen: each one tells a change of the playlist,
 * the page image, the titles, or asks the screen to open something.
 */
abstract class ContinueReadingViewHolder {
    /** There is nothing to play; the screen tells so and closes. */
    object NoRadio : ContinueReadingViewHolder()

    /** The article's thumbnail; null hides it. */
    class Thumbnail(val bitmap: Bitmap?) : ContinueReadingViewHolder()

    /** A section of the playlist started; its title and one dot per item are shown. */
    class SectionLoaded(val section: BitmapRenderer.Category?) : ContinueReadingViewHolder()

    /** An issue was chosen to be read; the screen opens it. */
    class IssueSelected(val issue: Issue) : ContinueReadingViewHolder()

    class TitleChanged(val title: String?) : ContinueReadingViewHolder()

    /** The article being read, with the page sources the page preview draws it from. */
    class ArticleSelected(
        val item: Any?,
        val pdfDocument: PdfPageProvider?,
        val pageRenderer: Issue?,
        val article: PlaybackSource?
    ) : ContinueReadingViewHolder()

    /** The kind of source being read, which decides the gestures the screen accepts. */
    class TypeChanged(val type: model.PlaybackSource) : ContinueReadingViewHolder()

    /** The playlist moved on to another category. */
    class ItemChanged(val item: BitmapRenderer.Category) : ContinueReadingViewHolder()

    class SubtitleChanged(val subtitle: String) : ContinueReadingViewHolder()

    class ImageLoaded(val bitmap: Bitmap) : ContinueReadingViewHolder()

    class SourceTypeChanged(val type: model.PlaybackSource) : ContinueReadingViewHolder()

    /** The article's issue must be made readable before it can be played. */
    class ReadingRequested(val action: ReadingAction) : ContinueReadingViewHolder()
}
