/*
 * Clears focus from the search box when a touch is released while the view model reports an empty
 * state. Other touches, or a null event, do nothing.
 */
package app.details

import android.view.MotionEvent
import app.reader.views.TouchListener
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding

internal class SearchTouchListener(
    val fragment: SearchFragment,
    val binding: FragmentSearchBinding
) : TouchListener {

    override fun handleTouch(motionEvent: MotionEvent?) {
        if (fragment.viewModel.emptyState.value == true && motionEvent?.action == MotionEvent.ACTION_UP) {
            binding.searchView.clearSearchFocus()
        }
    }
}
