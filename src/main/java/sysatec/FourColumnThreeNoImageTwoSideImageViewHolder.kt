package sysatec

import android.view.View
import app.viewholder.articles.CompositeArticlesViewHolder
import com.guardian.editions.R

/** A composite card of three articles, the two side ones with images (see [CompositeArticlesViewHolder]). */
class FourColumnThreeNoImageTwoSideImageViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3)
