package sysatec

import android.view.View
import app.viewholder.articles.CompositeArticlesViewHolder
import com.guardian.editions.R

/** A composite card of a centre article with one article at each side (see [CompositeArticlesViewHolder]). */
class FourColumnCenterTwoSideViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3)
