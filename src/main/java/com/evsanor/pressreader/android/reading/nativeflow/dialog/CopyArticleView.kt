package com.evsanor.pressreader.android.reading.nativeflow.dialog

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.actions.ArticleCopyLayoutListener
import app.actions.SelectAllClickListener
import app.actions.ViewClickListener
import app.article.Article
import com.guardian.editions.R

/**
 * Shows an article's text, styled for copying, in a selectable text view, with a button that
 * selects all of it and a button that closes the owner through [callback]. The text is built once
 * the text view has been laid out (it needs the view's width).
 */
class CopyArticleView(context: Context, article: Article, @JvmField val callback: Callback) : LinearLayout(context) {

    /** What the view's owner offers it; the close button hands it to ViewClickListener. */
    interface Callback

    @JvmField
    val textView: TextView = TextView(context)

    init {
        orientation = VERTICAL
        val buttons = LinearLayout(context)
        buttons.orientation = HORIZONTAL
        val selectAll = Button(context)
        selectAll.setText(R.string.select_all)
        selectAll.setOnClickListener(SelectAllClickListener(this))
        buttons.addView(selectAll)
        val close = Button(context)
        close.setText(R.string.close)
        close.setOnClickListener(ViewClickListener(0, callback))
        buttons.addView(close)
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        textView.setTextIsSelectable(true)
        val scroll = ScrollView(context)
        scroll.addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        textView.viewTreeObserver.addOnGlobalLayoutListener(ArticleCopyLayoutListener(this, article))
    }
}
