package com.evsanor.pressreader.android.core.mirovik.model

/** A hotspot as the search lists it: its id and the title shown for it. */
class HotSpotInfo(
        @JvmField val id: String?,
        @JvmField val title: String?
)
