/*
 * Click handler that branches on kind. Kind 0 dismisses the CopyArticleCallback's owner. Any other
 * kind gives the clicked view's tag, as an Article2, to the ArticleImages listener, and does
 * nothing when no listener is set.
 */
package app.actions

import android.view.View
import app.article.Article2
import com.evsanor.pressreader.android.reading.simple.ArticleImages

class ViewClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val callback = target as CopyArticleCallback
                callback.owner.dismiss()
            }
            else -> {
                val images = target as ArticleImages
                images.listener?.let { listener -> listener.onArticleTag(view.tag as Article2?) }
            }
        }
    }

}
