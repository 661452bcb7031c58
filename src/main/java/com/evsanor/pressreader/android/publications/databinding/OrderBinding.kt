package com.evsanor.pressreader.android.publications.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R

/**
 * The views of the order screen (layout order). The nullable ones exist only in some variants of
 * the layout (tablet, large landscape).
 */
class OrderBinding private constructor(
    private val rootView: View,
    val orderRootLayout: View,
    val toolbar: Toolbar,
    val toolbarListen: View?,
    val toolbarMasthead: View,
    val orderAppbar: AppBarLayout?,
    val orderThumbnail: OrderThumbnailView,
    val thumbnailTitleLayout: View?,
    val orderMiroVikLogo: View?,
    val orderGestureOverlayView: View?,
    val orderRootScrollViewLargeLand: View?,
    val orderscreenFollowButton: View,
    val tvBalance: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OrderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderBinding {
            val root = inflater.inflate(R.layout.order, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first required view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): OrderBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OrderBinding(
                rootView,
                rootView,
                required(R.id.toolbar),
                rootView.findViewById(R.id.toolbar_listen),
                required(R.id.toolbar_masthead),
                rootView.findViewById(R.id.order_appbar),
                required(R.id.order_thumbnail),
                rootView.findViewById(R.id.thumbnail_title_layout),
                rootView.findViewById(R.id.order_miro_vik_logo),
                rootView.findViewById(R.id.order_gesture_overlay_view),
                rootView.findViewById(R.id.order_root_scroll_view_large_land),
                required(R.id.orderscreen_follow_button),
                required(R.id.tv_balance),
            )
        }
    }
}
