/*
 * A profile variant of the navigation button that inflates a layout holding an avatar view and a
 * title. After the base configure runs, it adds a top margin taken from a dimension resource.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guardian.editions.R
import app.navigation.NavTabType

class NavigationBarButtonProfile(context: Context, attrs: AttributeSet? = null) : NavigationBarButton(context, attrs, R.layout.navigation_bar_button_profile) {

    private val profilePhoto: AvatarView?
    private val title: TextView?

    init {
        profilePhoto = findViewById(R.id.profile_photo)
        title = findViewById(R.id.title)
    }

    override fun configure(pageTabIdx: Int, tabName: NavTabType.ButtonName?, title: Int, iconRes: Int, activeIconRes: Int,
                           hasPadding: Boolean, action: View.OnClickListener?, mapper: NavTabType.ButtonMapper) {
        super.configure(pageTabIdx, tabName, title, iconRes, activeIconRes, hasPadding, action, mapper)

        val layoutParams = layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            // The margin is set only when the current params are LinearLayout params, such as
            // those configure creates when hasPadding is true; toInt truncates the pixel size that
            // getDimension returns.
            layoutParams.topMargin = context.resources.getDimension(R.dimen.navigation_bar_bigtablet_profile_padding).toInt()
        }
    }
}
