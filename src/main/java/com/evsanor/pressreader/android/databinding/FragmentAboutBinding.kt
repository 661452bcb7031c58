package com.evsanor.pressreader.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.guardian.editions.R

/**
 * The about screen's views (layout fragment_about): a toolbar, the two logos, the version text and
 * the two links.
 */
class FragmentAboutBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val ivLogo1: ImageView,
    @JvmField val logo2: ImageView,
    @JvmField val tvVersion: TextView,
    @JvmField val tvLinkOne: TextView,
    @JvmField val tvLinkTwo: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAboutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAboutBinding {
            val root = inflater.inflate(R.layout.fragment_about, parent, false)
            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentAboutBinding {
            fun <T : View> find(id: Int, name: String): T =
                rootView.findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: $name")
            return FragmentAboutBinding(
                rootView as LinearLayout,
                find(R.id.toolbar, "toolbar"),
                find(R.id.iv_logo1, "ivLogo1"),
                find(R.id.logo2, "logo2"),
                find(R.id.tv_version, "tvVersion"),
                find(R.id.tv_link_one, "tvLinkOne"),
                find(R.id.tv_link_two, "tvLinkTwo"),
            )
        }
    }
}
