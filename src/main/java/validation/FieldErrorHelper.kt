package validation

import android.widget.TextView

/** Shows a form field's validation message on the field itself; a null message clears it. */
class FieldErrorHelper {
    fun apply(field: TextView, message: String?) {
        field.error = message
    }
}
