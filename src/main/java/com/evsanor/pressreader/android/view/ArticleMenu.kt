package com.evsanor.pressreader.android.view

import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.AdapterView
import app.reader.views.ItemClickHandler
import app.reader.views.ListPopupDialog
import clipboard.ClipboardUtils

/**
 * The long-press menu of an article's text: row 0 copies the selection, row 1 selects the whole
 * text. The popup dismisses itself before a choice is handed here.
 */
class ArticleMenu(private val articleText: ArticleText, val popup: ListPopupDialog) : AdapterView.OnItemClickListener {

    /** Copies the selected text to the clipboard. */
    fun copy() {
        val text = articleText.selectedText ?: return
        ClipboardUtils.copy(articleText.context.applicationContext, "", text, null)
    }

    /** Selects the whole text of the selected view. */
    fun selectAll() {
        val text = articleText.selectedView?.text
        if (text is Spannable) {
            Selection.selectAll(text)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ItemClickHandler(this).onItemClick(parent, view, position, id)
    }
}
