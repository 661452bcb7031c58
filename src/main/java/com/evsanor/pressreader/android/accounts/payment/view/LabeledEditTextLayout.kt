package com.evsanor.pressreader.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** A form field with its label above it; [textView] is the field's text input. */
class LabeledEditTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val labelView: TextView = TextView(context)

    val textView: EditText = EditText(context)

    init {
        orientation = VERTICAL
        addView(labelView)
        addView(textView)
    }
}
