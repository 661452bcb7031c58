package com.evsanor.pressreader.android.accounts.payment.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * A text field that picks its value from a list: tapping it offers the [items], and the chosen
 * one is shown as its text.
 */
class EditTextSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs) {

    var items: List<Any> = emptyList()

    /** The index of the chosen item; -1 while none is chosen. */
    var selectedItemPosition: Int = -1
        private set

    val selectedItem: Any?
        get() = items.getOrNull(selectedItemPosition)

    init {
        isFocusable = false
        isClickable = true
        setOnClickListener {
            AlertDialog.Builder(context)
                .setItems(items.map { it.toString() }.toTypedArray()) { dialog, which ->
                    selectItem(which)
                    dialog.dismiss()
                }
                .show()
        }
    }

    fun selectItem(position: Int) {
        selectedItemPosition = position
        setText(selectedItem?.toString() ?: "")
    }
}
