/*
 * Handles a click by mode. Mode 0 calls PageViewToolbar.postClick with Radio and no view. Any
 * other mode calls onFilterClick on the PublicationsFilterView's listener, if one is set. target
 * must be that view type, or the cast throws.
 */
package com.evsanor.pressreader.android.newspaperview

import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import app.events.UiActionEvent

class ToolbarClickListener(val target: ViewGroup, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0->{
                PageViewToolbar.postClick(UiActionEvent.Type.Radio,null)
            }
            else->{
                (target as PublicationsFilterView).listener?.onFilterClick()
            }
        }
    }
}
