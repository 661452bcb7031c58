package com.evsanor.pressreader.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.guardian.editions.R

/**
 * The settings screen's views: a toolbar over the pane that holds the settings fragments
 * (settings_fragment_container).
 */
class PrSettingsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val settingsFragmentContainer: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PrSettingsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrSettingsBinding {
            val context = parent?.context ?: inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val toolbar = Toolbar(context)
            toolbar.id = R.id.toolbar
            root.addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            val container = FrameLayout(context)
            container.id = R.id.settings_fragment_container
            root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))

            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return PrSettingsBinding(root, toolbar, container)
        }
    }
}
