package com.evsanor.pressreader.android.reading.nativeflow.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import app.actions.CopyArticleCallback
import app.article.Article

/**
 * Full-size dialog holding a [CopyArticleView] of the article; the view's close button dismisses
 * it.
 */
open class CopyArticleDialog(context: Context, article: Article) : Dialog(context) {
    init {
        setContentView(CopyArticleView(context, article, CopyArticleCallback(this)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
