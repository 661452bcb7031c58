/*
 * One-shot layout listener. On the text view's layout it unregisters itself, gives the alternative
 * text the lines left over from maxLines along with the article summary, and then posts a
 * ViewRefresher 1 ms later.
 */
package app.galsalix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.article.Article
import app.article.ui.TextStyles

class LineCountLayoutListener(
    private val textView: TextView,
    private val altText: TextView?,
    isHeroArticle: View,
    private val containerView: View,
    private val imageView: ImageView,
    article: Article,
    private val maxLines: Int
) :
    View.OnLayoutChangeListener {
    val expandable = true
    private val article = article

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregistered first, so this body runs only once per registration.
        textView.removeOnLayoutChangeListener(this)
        // hide the alternative text when it can't be expanded
        if (!expandable || altText == null)  {
            altText?.let {
                altText.visibility = View.GONE
            }
            textView.postDelayed(
                ViewRefresher(textView, altText, containerView, imageView),
                1L
            )
            return
        }
        altText.visibility = View.VISIBLE
        // Lines left after the title, read once layout has finished. For example, maxLines 4 with
        // a 3-line title leaves 1 line for the summary.
        val lineCount2 = maxLines - textView.lineCount
        altText.also {
            it.text = article.getSummary()
            it.maxLines = lineCount2
            TextStyles.applyMerriweatherStyle(it)
        }
        textView.postDelayed(
            ViewRefresher(textView, altText, containerView, imageView),
            1L
        )
    }
}
