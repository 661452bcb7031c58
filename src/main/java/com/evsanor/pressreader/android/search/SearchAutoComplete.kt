package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.search.helpers.SuggestionResult

/**
 * The search text field with its suggestions popup. Suggestions load while the user types; their
 * answer is shown only if it is for the text the field still holds.
 */
open class SearchAutoComplete @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    /** Whether [query] is still what the field holds. */
    fun isCurrentQuery(query: CharSequence?): Boolean = text?.toString().orEmpty() == query?.toString().orEmpty()

    companion object {
        /** Suggestions for [query] arrived: the popup shows them while the field has focus. */
        @JvmStatic
        fun onSuggestionsLoaded(view: SearchAutoComplete, query: CharSequence?, result: SuggestionResult<*>?) {
            if (!view.isCurrentQuery(query)) return
            if (result?.suggestions != null && view.hasFocus() && view.windowToken != null) {
                view.showDropDown()
            } else {
                view.dismissDropDown()
            }
        }

        /** Loading the suggestions for [query] failed: the failure is logged and the popup closed. */
        @JvmStatic
        fun onSuggestionsFailed(view: SearchAutoComplete, query: CharSequence?, error: Throwable) {
            xz.a_2.a(error)
            if (view.isCurrentQuery(query)) {
                view.dismissDropDown()
            }
        }
    }
}
