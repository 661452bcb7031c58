/*
 * A function object that binds the issue title and the given string as the text view's source.
 * Null input does nothing.
 */
package app.galsalix

import android.widget.TextView
import com.evsanor.pressreader.android.core.catalog.Issue

class ArticleSourceBinder(
    private val article: Issue,
    private val view: TextView
) : (String?) -> Unit {
    override fun invoke(input: String?) {
        input?.let {
            SourceViewHelper.bindSource(
                view,
                article.title,
                it
            )
        }
    }
}
