/*
 * Routes an accepted value by kind. Kinds 0 to 3 pass the value unchanged to a function target.
 * Any other kind treats the target as a comment view and the value as article data. It copies the
 * article's fields into the view's comment thread between two handler messages.
 */
package app.hub2

import android.text.TextUtils
import articles.ArticleData
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView

class ConsumerAdapter(private val kind: Int, val target: Any) : mt.e_2<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0, 1, 2, 3 -> (target as (Any?) -> Unit).invoke(value)
            else -> {
                val view = target as AddCommentView
                val data = value as ArticleData
                // The handler and the comment thread must both be set, because each `!!` throws
                // NullPointerException on null.
                view.handler!!.sendEmptyMessage(200005)
                val list = view.commentsThread!!
                list.articleId = data.articleId
                // Values already present are kept
                if (TextUtils.isEmpty(list.title)) {
                    list.title = data.title
                }
                if (TextUtils.isEmpty(list.subtitle)) {
                    list.subtitle = data.subtitle
                }
                if (TextUtils.isEmpty(list.author)) {
                    list.author = data.author
                }
                // From here on, every field is overwritten whatever the thread already holds,
                // including with empty values.
                list.date = data.date
                list.pageNumber = data.pageNumber
                list.sectionName = data.sectionName
                list.language = data.language
                list.url = data.url
                list.imageUrl = data.imageUrl
                view.handler!!.sendEmptyMessage(200001)
            }
        }
    }
}
