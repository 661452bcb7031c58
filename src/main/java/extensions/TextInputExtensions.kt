package extensions

import com.google.android.material.textfield.TextInputLayout

/** The text typed into the layout's field, or "" when it has no field or no text. */
val TextInputLayout.text: String
    get() = editText?.text?.toString() ?: ""

/** The text typed into the layout's field, or "" when it has no field or no text. */
fun TextInputLayout.textValue(): String = text
