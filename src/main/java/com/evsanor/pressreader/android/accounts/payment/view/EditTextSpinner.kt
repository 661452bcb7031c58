package com.evsanor.pressreader.android.accounts.payment.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow

/**
 * A text field that picks its value from a list: tapping it offers the [items], and the chosen
 * one is shown as its text.
 */
class EditTextSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs) {

    var items: List<Any> = emptyList()
        set(value) {
            val previous = selectedItem
            field = value
            popupWindow.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, value.map { it.toString() }))
            selectItem(previous?.let { value.indexOf(it) } ?: -1)
        }

    /** The field itself, as the text view that holds the choice. */
    val editText: EditText
        get() = this

    /** The drop-down list of [items] under the field; picking one selects it. */
    val popupWindow: ListPopupWindow by lazy {
        ListPopupWindow(context).also { popup ->
            popup.anchorView = this
            popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.toString() }))
            popup.setOnItemClickListener { _, _, position, _ ->
                selectItem(position)
                popup.dismiss()
            }
        }
    }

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
