package com.evsanor.pressreader.android.view

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan

/** A link span drawn without the underline. */
class URLSpanNoUnderline(url: String?) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    companion object {
        /** Swaps every link span of [text] in place for one without underline, keeping its range and flags. */
        @JvmStatic
        fun removeUnderline(text: Spannable) {
            for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                val flags = text.getSpanFlags(span)
                text.removeSpan(span)
                text.setSpan(URLSpanNoUnderline(span.url), start, end, flags)
            }
        }
    }
}
