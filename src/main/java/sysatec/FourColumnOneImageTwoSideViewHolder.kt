package sysatec

import android.view.View
import app.viewholder.articles.CompositeArticlesViewHolder
import com.guardian.editions.R

/** A composite card of one article with an image and two at its side (see [CompositeArticlesViewHolder]). */
class FourColumnOneImageTwoSideViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3)
