/*
 * On click, casts the callbacks to ArticleBinder and the model to FeedArticleModel, then binds the
 * section type, byline and date into the holder's label. A mismatched type throws.
 */
package app.galsalix

import android.view.View
import homefeed.ArticleBinder
import fo.FeedItemModel
import homefeed.HomeFeedCallbacks

class ModelClickListener(private val listener: HomeFeedCallbacks, private val model: FeedItemModel,
                         private val holder: FeedItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        (listener as ArticleBinder).bindTitleAndDate(model.sectionType, holder.label, (model as FeedArticleModel).byline, model.date)
    }
}
