package com.evsanor.pressreader.android.core.dalravan.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The partner banner slot shown under a catalogue row; it holds the banner's views once bound. */
class DalraVanBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
