/*
 * Click handler that opens the model's section through the home feed callbacks, whichever view was
 * clicked.
 */
package app.galsalix

import android.view.View
import feedmodel.FeedArticleModel
import homefeed.HomeFeedCallbacks

class ModelClickListener2(private val listener: HomeFeedCallbacks, private val model: FeedArticleModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onSectionSelected(model.section)
    }
}
