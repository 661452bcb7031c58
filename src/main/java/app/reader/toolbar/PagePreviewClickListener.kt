package app.reader.toolbar

import android.view.View

/**
 * A tap on the page preview of the text view opens, in the page view, the page of the first
 * article on screen.
 */
class PagePreviewClickListener(private val fragment: RalraRoTextFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val article = fragment.getArticleAt(fragment.layoutManager.findFirstVisibleItemPosition()) ?: return
        article.issueDate?.showPage()
    }
}
