/*
 * Forwards thread view events to the owning dialog. Navigation requests open through the service
 * locator's navigation controller using the dialog's context. A selected article retitles the
 * host's header, and dismiss closes the dialog.
 */
package app.comments

import app.article.Article
import app.article.actions2.ArticleDetailsHolder
import app.di4.ServiceLocator
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView

class CommentsListener(private val owner: CommentsDialogFragment) : CommentsThreadView.Listener {
    override fun onOpenNavigation() {
        ServiceLocator
            .getInstance()
            .navigationController
            .openNavigation(owner.requireContext())
    }

    override fun onItemSelected(article: Article) {
        // Does nothing when no host is set, and a host that is not an ArticleDetailsHolder makes
        // the cast throw.
        owner.listener?.let {
            (it as ArticleDetailsHolder).view.header.setTitle(article.headline)
        }
    }

    override fun dismiss() {
        owner.dismiss()
    }
}
