package com.evsanor.pressreader.android.core.mirovik.model

/** A hotspot's geo-fence: its id, centre and radius in metres. */
data class HotspotLocation(
        @JvmField val id: String,
        @JvmField val latitude: Double,
        @JvmField val longitude: Double,
        @JvmField val radius: Long
) {
    /** As the stored geo-fence keeps it, with the centre in single precision. */
    constructor(id: String, latitude: Float, longitude: Float, radius: Long) :
            this(id, latitude.toDouble(), longitude.toDouble(), radius)
}
