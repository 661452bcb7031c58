/*
 * Returns the fragment's current articleView, which may be null, each time it is invoked.
 */
package app.ixdadex

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView

class ArticleViewGetter(
    val owner: ArticleFragment
) : Function0<ArticleDetailsView?> {
    public override fun invoke(): ArticleDetailsView? = owner.articleView
}
