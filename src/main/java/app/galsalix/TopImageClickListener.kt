/*
 * An external-link top image opens its URL in a new-task ACTION_VIEW activity; any other top image
 * forwards the click to the card's item view through callOnClick.
 */
package app.galsalix

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.article.Article2
import app.article.ExternalLinkImage

class TopImageClickListener (private val topImage: Article2, private val imageView: ImageView, private val holder: ArticleCardBase) : View.OnClickListener {
    override fun onClick(v: View) {
        if (topImage is ExternalLinkImage) {
            imageView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(topImage.link.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            holder.itemView.callOnClick()
        }

    }}
