package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.article.Article

/**
 * The stories related to an article, one row per story showing its headline. Taps and long taps
 * on a row go to [callbacks].
 */
class RelatedStoriesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Told when a related story is tapped or long-tapped. */
    interface Callbacks {
        fun onRelatedStoryClicked(article: Article)

        fun onRelatedStoryLongClicked(view: View, article: Article)
    }

    var callbacks: Callbacks? = null

    init {
        orientation = VERTICAL
    }

    /** Shows [articles], replacing the rows shown before. */
    fun setArticles(articles: List<Article>) {
        removeAllViews()
        for (article in articles) {
            val row = TextView(context)
            row.text = article.headline ?: article.titleText
            row.setOnClickListener { callbacks?.onRelatedStoryClicked(article) }
            row.setOnLongClickListener { view ->
                callbacks?.onRelatedStoryLongClicked(view, article)
                true
            }
            addView(row)
        }
    }
}
