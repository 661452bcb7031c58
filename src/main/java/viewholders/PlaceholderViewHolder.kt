package viewholders

import android.view.View
import animations.BindAnimation
import articles.ArticleListMode
import com.evsanor.pressreader.android.core.Service
import listeners.FlowListener
import preview.ArticlePreviewLayoutManager

/** A row that stands in for content still loading; its view animates by itself. */
class PlaceholderViewHolder(itemView: View) : BlockViewHolder<Any?>(itemView) {

    override fun bind(
        service: Service,
        model: Any?,
        listener: FlowListener,
        animation: BindAnimation?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ArticleListMode
    ) {
    }

    override fun unbind() {}
}
