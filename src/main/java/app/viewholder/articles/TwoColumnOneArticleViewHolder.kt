package app.viewholder.articles

import android.view.View
import com.guardian.editions.R

/** A two-column composite card of one article (see [CompositeArticlesViewHolder]). */
class TwoColumnOneArticleViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1)
