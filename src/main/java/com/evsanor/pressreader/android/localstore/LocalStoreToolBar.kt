package com.evsanor.pressreader.android.localstore

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import app.banners.ToolBarBackListener

/** The toolbar of the local store screens: its navigation button steps back. */
class LocalStoreToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    init {
        setNavigationOnClickListener(ToolBarBackListener(this))
    }
}
