/*
 * Routes a click by id: 0 makes the publication details fragment's router go back, and any other
 * id hands the target to ArticleDetailsView.handleClick.
 */
package app.details

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView

class ClickHandler(val id: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                // The cast throws if target is not that fragment.
                val fragment = target as PublicationDetailsFragment
                fragment.routerFragment?.handleBack()
            }
            else -> {
                ArticleDetailsView.handleClick(target as ArticleDetailsView)
            }
        }
    }
}
