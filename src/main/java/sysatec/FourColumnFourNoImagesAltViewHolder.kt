package sysatec

import android.view.View
import app.viewholder.articles.CompositeArticlesViewHolder
import com.guardian.editions.R

/** A composite card of four articles without images, the alternative card (see [CompositeArticlesViewHolder]). */
class FourColumnFourNoImagesAltViewHolder(itemView: View) : CompositeArticlesViewHolder(itemView, R.id.article1, R.id.article2, R.id.article3, R.id.article4)
