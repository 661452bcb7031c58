/*
 * Shows an article's comment thread inside a dialog. onAttach sets the view model factory, and
 * setupView reads the view model only after that. setupView closes the dialog if no article was
 * assigned. Otherwise it binds the thread view to a service, the article and an optional comment
 * argument, and registers a CommentsListener that calls back into this fragment. On tablets it
 * also caps the thread view's width, and activity results are handed to the thread view's
 * attachment handler.
 */
package app.comments

import android.content.Context
import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.article.Article
import app.di4.AppComponentImpl
import app.di4.ComponentHolder2
import app.di4.ServiceLocator
import com.evsanor.pressreader.android.databinding.DialogFragmentCommentsThreadBinding
import display.dpToPx
import display.getScreenSize
import display.isTablet
import viewstyle.useAppStyle
import brivatia.BaseDialogFragment

class CommentsDialogFragment() : BaseDialogFragment<DialogFragmentCommentsThreadBinding>() {

    interface CommentsHost

    /**
     * Must be assigned before commentsViewModel is first read, because the viewModels delegate
     * calls this factory on that first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val commentsViewModel: CoreViewModel by viewModels { viewModelProvider }

    /**
     * CommentsListener casts a non-null host to ArticleDetailsHolder, so any host stored here must
     * be one.
     */
    var listener: CommentsHost? = null
    /**
     * This is a plain field that is not kept in arguments, so a caller must set it before the view
     * is set up.
     */
    lateinit var article: Article

    /**
     * Null when there are no arguments or no "comment" key, and it is passed to bind as it is.
     */
    private val commentArg by lazy {
        arguments?.getString("comment")
    }

    private val newspaperMode by lazy {
        arguments?.getBoolean("newspaper_mode") ?: false
    }

    override fun inflateBinding() = DialogFragmentCommentsThreadBinding::inflate

    override fun DialogFragmentCommentsThreadBinding.setupView() {
        // If no caller assigned the article, the dialog closes here instead of failing when
        // article is read.
        if (!this@CommentsDialogFragment::article.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        binding.root.useAppStyle()
        // Only makes sure the view model has been created.
        commentsViewModel

        binding.commentsThreadView.bind(
            ServiceLocator.getInstance().serviceManager.getService(),
            article,
            commentArg
        )
        binding.commentsThreadView.setListener(CommentsListener(this@CommentsDialogFragment))

        if (isTablet()) {
            val dialogWidth = with(binding.commentsThreadView.layoutParams) {
                val screenSize = requireContext().getScreenSize()

                // Uses the shorter screen side, capped at 700 dp. For example, on a 1200 x 1920 px
                // screen at density 2 the cap is 1400 px, so the width becomes 1200 px.
                val gateWidth = (
                    if (screenSize.x > screenSize.y) screenSize.y
                    else screenSize.x
                ).coerceAtMost(700.dpToPx())

                gateWidth
            }
            binding.commentsThreadView.layoutParams.width = dialogWidth
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent or one without a data URI passes null on to onResult.
        val result = data?.data
        binding.commentsThreadView.attachmentHandler.onResult(result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no provider, viewModelProvider stays unset.
        ComponentHolder2.provider?.let { provider ->
            viewModelProvider = (provider as AppComponentImpl).viewModelRegistryProvider.get()
        }
    }
}
