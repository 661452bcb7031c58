package com.evsanor.pressreader.android.view

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.di4.AppServices

/**
 * The text of an article as a column of text views. A long press selects the text of one of them
 * (the [selectedView]), which the article menu then copies.
 */
open class ArticleText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The text view whose text is selected, or null when nothing is. */
    var selectedView: TextView? = null
        private set

    init {
        orientation = VERTICAL
    }

    /** Selects the whole text of [view]; it becomes the selection the menu works on. */
    fun selectText(view: TextView) {
        selectedView = view
        val text = view.text
        if (text is Spannable) {
            Selection.selectAll(text)
        }
    }

    /** Drops the selection, if there is one. */
    fun clearSelection() {
        val text = selectedView?.text
        if (text is Spannable) {
            Selection.removeSelection(text)
        }
        selectedView = null
    }

    /** The selected part of the selected view's text; all of it when no range is marked. */
    val selectedText: CharSequence?
        get() {
            val view = selectedView ?: return null
            val text = view.text ?: return null
            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            return if (start in 0 until end && end <= text.length) text.subSequence(start, end) else text
        }

    /** Told about the article text by the screen that shows it. */
    interface TextListener

    companion object {
        /** A string of the app's resources. */
        @JvmStatic
        fun getString(resId: Int): String = AppServices.getInstance().appContext.getString(resId)
    }
}
