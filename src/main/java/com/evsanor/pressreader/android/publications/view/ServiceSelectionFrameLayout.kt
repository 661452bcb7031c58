package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of a publication cell's service picker. Spacing decorations of the results lists tell
 * these cells apart by this class.
 */
class ServiceSelectionFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
