package app.viewholder.articles

import android.view.View
import com.guardian.editions.R

/** A two-column composite card of one article with its image on the right (see [CompositeArticlesViewHolder]). */
class TwoColumnRightImageViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1)
