package app.viewholder.articles

import android.view.View
import com.guardian.editions.R

/** A two-column composite card of four articles (see [CompositeArticlesViewHolder]). */
class TwoColumnFourArticlesViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3, R.id.article4)
