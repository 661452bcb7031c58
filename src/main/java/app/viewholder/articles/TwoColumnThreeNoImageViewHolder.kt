package app.viewholder.articles

import android.view.View
import com.guardian.editions.R

/** A two-column composite card of three articles without images (see [CompositeArticlesViewHolder]). */
class TwoColumnThreeNoImageViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3)
