package sysatec

import android.view.View
import app.viewholder.articles.CompositeArticlesViewHolder
import com.guardian.editions.R

/** A composite card of three articles, one side one with an image (see [CompositeArticlesViewHolder]). */
class FourColumnThreeNoImageOneSideImageViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3)
