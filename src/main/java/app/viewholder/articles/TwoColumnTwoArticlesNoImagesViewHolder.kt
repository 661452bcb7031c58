package app.viewholder.articles

import android.view.View
import com.guardian.editions.R

/** A two-column composite card of two articles without images (see [CompositeArticlesViewHolder]). */
class TwoColumnTwoArticlesNoImagesViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2)
