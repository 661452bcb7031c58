/*
 * Handles a toolbar click by mode. Mode 0 calls PageViewToolbar.postClick with Share and the
 * toolbar's share view. Any other mode opens home through the navigation controller with the
 * fragment's routerFragment. target must be the type its mode casts to, or the cast throws.
 */
package com.evsanor.pressreader.android.newspaperview

import android.view.View
import app.di4.PressReaderApp
import com.guardian.editions.R
import app.events.UiActionEvent
import app.home.HomeFragment2

class ToolbarActionClickListener(val mode: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0->{
                PageViewToolbar.postClick(UiActionEvent.Type.Share,(target as PageViewToolbar).findViewById(R.id.tools_share))
            }
            else->{
                val fragment = target as HomeFragment2
                PressReaderApp.getInstance().getNavigationController().openHome(fragment.routerFragment)
            }
        }
    }
}
