/*
 * Shows a home feed section's articles in category reading mode, with a category toolbar pushed on
 * top. The factory packs the section and the category name into arguments. onViewCreated reads
 * them back, switches the reading mode and pushes the toolbar, but only when a section is present.
 * The toolbar is pushed only when service is non-null.
 */
package app.ixdadex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.article.Article
import app.article.actions.ArticleHolder
import app.article.actions2.ArticleMenuCallbacks
import app.article.actions2.ReadingSource
import app.reader.toolbar.CategoryToolbarFragment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.model.Comment

class CategoryArticlesFragment : FlowRouterFragment() {

    override fun handleBack(): Boolean {
        // Back is always reported as handled, even when routerFragment is null and nothing
        // navigates.
        routerFragment?.navigateBack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A comment change from the article menu opens the comments popup for that article and
        // comment.
        viewModel.menuCallbacks = object : ArticleMenuCallbacks() {
            override fun onCommentChanged(article: Article, comment: Comment) {
                showCommentsPopup(article, comment)
            }
        }
        val section = arguments?.getParcelable<HomeFeedSection>("section")
        // With no section argument, only the menu callbacks are set up.
        if (section != null) {
            switchMode(ReadingSource.Category, ArticleHolder())
            // A missing name is passed on to the toolbar as an empty string.
            var categoryName = arguments?.getString("categoryName") ?: ""
            service?.let { service ->
                pushFragment(CategoryToolbarFragment().apply {
                    arguments = bundleOf(
                        "arg_service" to service,
                        "arg_section" to section,
                        "arg_category" to categoryName,
                    )
                })
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    object CategoryArticlesFactory {
        @JvmStatic
        fun newInstance(homeFeedSection: HomeFeedSection, categoryName: String?): CategoryArticlesFragment {
            return CategoryArticlesFragment().apply {
                arguments = bundleOf(
                    "section" to homeFeedSection,
                    "categoryName" to categoryName
                )
            }
        }
    }
}
