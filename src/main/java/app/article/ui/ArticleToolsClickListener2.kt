/*
 * Forwards every click on the view it is attached to as the anchor of the listener's menu call.
 */
package app.article.ui

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock

class ArticleToolsClickListener2(val listener: ArticleToolsBlock.ArticleToolsListener) : View.OnClickListener {
    override fun onClick(anchor: View) {
        listener.onMenuClicked(anchor)
    }
}
