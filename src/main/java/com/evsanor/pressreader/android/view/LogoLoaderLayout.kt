package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.guardian.editions.R

/**
 * A loading indicator of a page or cover: the app logo above a spinning [progressBar] and a
 * horizontal [progressBar2] that shows the download percentage.
 */
class LogoLoaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val logo = ImageView(context).apply { setImageResource(R.drawable.logo_xml) }

    val progressBar = ProgressBar(context).apply { isIndeterminate = true }

    val progressBar2 = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        column.addView(logo)
        column.addView(progressBar)
        column.addView(progressBar2, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** The logo's width in pixels, as last laid out. */
    val logoWidth: Int get() = logo.width

    fun setLogoVisibility(visibility: Int) {
        logo.visibility = visibility
    }

    fun setLogoProgressVisibility(visibility: Int) {
        progressBar.visibility = visibility
    }
}
