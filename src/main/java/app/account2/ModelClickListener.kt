package app.account2

import android.view.View
import app.ixdadex.ArticleFragment
import app.mylibrary.MyLibraryViewModel

class ModelClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind selects target's type; a mismatched target throws ClassCastException.
        when (kind) {
            0 -> (target as FlowViewModel).dispatch(Actions.ShowMore)
            1 -> (target as ArticleFragment).apply {
                // The action button opens the current article's menu. With no nativeFlowController
                // nothing happens, and the current article is never read.
                nativeFlowController?.showArticleMenu(
                    presenter.getCurrentArticle()
                )
            }

            else -> (target as MyLibraryViewModel).setPreventCleanup(true)
        }
    }
}
