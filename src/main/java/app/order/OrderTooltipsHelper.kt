/*
 * Sets up and shows the order screen's two tooltips inside a dialog, and records seen tips in the
 * user settings. Each tip is visible only when its key is in the tips list; the favorites tip also
 * needs the view model to report favorites. The favorites tip is right-aligned and placed just
 * below the action bar. The second tip is anchored to the rect of the host fragment's subscribe
 * switch.
 */
package app.order

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.login.R
import com.evsanor.pressreader.android.tooltips.ToolTipView
import com.evsanor.pressreader.android.ui.OrderFragment
import app.reader.views.ViewUtils
import app.tips.DialogHolder
import app.device.DeviceUtils
import app.di4.PressReaderApp

class OrderTooltipsHelper(ctx: androidx.fragment.app.FragmentActivity,
                          private val host: OrderFragment, dialog: View)
    : DialogHolder(ctx, dialog) {

    override fun showTips(dialog: View, tips: ArrayList<String>) {
        // The action bar height minus 5 density-scaled pixels, truncated to an int; e.g. 112 px at
        // density 2 gives 112 - 10 = 102.
        val actionBarHeight =
                (host.resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) - 5 * DeviceUtils.density).toInt()
        val toolTipFavorites = dialog.findViewById<ToolTipView>(com.guardian.editions.R.id.tipsFavorites)
        toolTipFavorites.textView.setText(com.guardian.editions.R.string.tips_order_favorites_appear_first)
        toolTipFavorites.visibility = if (tips.contains("order_favorites_invisibility") && host.viewModel.hasFavorites()) View.VISIBLE else View.GONE
        toolTipFavorites.setArrowVisibility(false, true, false, false)
        (toolTipFavorites.container.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.RIGHT
        (toolTipFavorites.layoutParams as RelativeLayout.LayoutParams).topMargin = actionBarHeight

        val toolTipIxnotor = dialog.findViewById<ToolTipView>(com.guardian.editions.R.id.tipsIxnotor)
        toolTipIxnotor.textView.setText(com.guardian.editions.R.string.tips_order_ixnotor_download_when_available)
        toolTipIxnotor.visibility = if (tips.contains("order_ixnotor_invisibility")) View.VISIBLE else View.GONE
        val target = Rect()
        val parent = Rect()
        // With no subscribe switch, target and parent stay empty rects, so the width computed
        // below is 0.
        host.subscribeSwitch?.let {
            ViewUtils.computeViewRect(target, parent, it)

        }
        if (!DeviceUtils.isTablet()) {
            // Allow More lines in tooltip on small screen devices
            with(toolTipIxnotor.textView) {
                // Limits the text to 90% of the switch's width; e.g. a 400 px switch gives 360 px.
                setWidth((target.width() * .9f).toInt())
                maxLines = 3
            }
        }
        // Positions the tip against the switch rect within its parent, allowing the Right or
        // BottomEnd arrow sides.
        toolTipIxnotor.show(ArrayList(), target, parent, arrayOf<ToolTipView.ArrowSide>(ToolTipView.ArrowSide.Right, ToolTipView.ArrowSide.BottomEnd))

    }

    /**
     * Only the ixnotor key is recorded as hidden here.
     */
    override fun markTipsSeen(tips: ArrayList<String>) {
        PressReaderApp.getInstance().userSettings.addHiddenTips(tips,
                "order_ixnotor_invisibility")
    }

}
