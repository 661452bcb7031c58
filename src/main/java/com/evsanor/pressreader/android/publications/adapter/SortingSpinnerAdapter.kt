/*
 * Sort-option spinner adapter whose drop-down rows show the option at selectedIndex in
 * selectedColor. selectedIndex is read on every getDropDownView call, so a writer holding the same
 * IntRef moves the highlight.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.guardian.editions.R
import kotlin.jvm.internal.Ref

@Suppress("unused")
class SortingSpinnerAdapter(
    private val selectedColor: Int,
    private val backgroundColor: Int,
    context: Context,
    list: MutableList<SearchResultsArticlesAdapter.SortOption>,
    selectedIndex: Ref.IntRef
) : ArrayAdapter<SearchResultsArticlesAdapter.SortOption>(
    context, R.layout.sorting_spinner_item, list
) {

    private val selectedIndex: Ref.IntRef = selectedIndex

    @SuppressWarnings("NestedBlockDepth")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).also {
            it.findViewById<TextView>(android.R.id.text1).also { text ->
                if (text.tag == null) {
                    text.tag = text.textColors
                }
                // For example, with selectedIndex 1, row 1 gets selectedColor while rows 0 and 2
                // go back to their saved colors.
                if (position == selectedIndex.element) {
                    text.setTextColor(selectedColor)
                } else {
                    (text.tag as? ColorStateList)?.let { colors -> text.setTextColor(colors) }
                }
                text.setBackgroundColor(backgroundColor)
            }
        }
    }
}
