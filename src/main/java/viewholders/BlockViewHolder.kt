package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animations.BindAnimation
import articles.ArticleListMode
import com.evsanor.pressreader.android.core.Service
import listeners.FlowListener
import preview.ArticlePreviewLayoutManager

/** A list row that shows one block of type T; unbind releases what bind set up. */
abstract class BlockViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(
        service: Service,
        model: T,
        listener: FlowListener,
        animation: BindAnimation?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ArticleListMode
    )

    abstract fun unbind()
}
