/*
 * Routes a view click by an integer kind: 0 tells a BundlePaymentOptionsFragment's view model that
 * an option was clicked, 1 passes an ArticleDetailsView's article to its listener, and any other
 * value clicks a SwitchCompat again.
 */
package app.account.ui

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView

// Shared click handler; kind selects how target is handled.
class ViewClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when target's type does not match kind; after
                // it, target is smart-cast for the next line.
                target as BundlePaymentOptionsFragment
                target.viewModel.onOptionClicked()
            }

            1 -> {
                target as ArticleDetailsView
                target.listener.onArticleClick(target.article)
            }

            else -> {
                target as SwitchCompat
                target.performClick()
            }
        }
    }
}
