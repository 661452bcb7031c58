package app.thumbnail

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The thumbnail of a newspaper issue in a list: the issue, where its image is served from, the
 * date range and filter mode it was found with, and the subscriptions that live as long as the
 * thumbnail.
 */
class NewspaperThumbnailItem(
    val newspaper: Issue,
    val subscription: CompositeDisposable,
    val baseUrl: String,
    val filterFrom: Int,
    val filterTo: Int,
    val mode: NewspaperFilter.Mode,
)
