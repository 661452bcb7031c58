package com.evsanor.pressreader.android.flow.base

import androidx.recyclerview.widget.GridLayoutManager
import app.di4.PressReaderApp

/**
 * The vertical grid of an article flow, [spanCount] columns wide; each row's span comes from the
 * span size lookup the flow screen sets.
 */
class FlowGridLayoutManager(spanCount: Int) :
    GridLayoutManager(PressReaderApp.getInstance().appContext, spanCount)
