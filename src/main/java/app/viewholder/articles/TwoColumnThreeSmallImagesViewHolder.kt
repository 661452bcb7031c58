package app.viewholder.articles

import android.view.View
import com.guardian.editions.R

/** A two-column composite card of three articles, two of them with small images (see [CompositeArticlesViewHolder]). */
class TwoColumnThreeSmallImagesViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3)
