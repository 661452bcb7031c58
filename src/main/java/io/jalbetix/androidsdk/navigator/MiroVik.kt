package io.jalbetix.androidsdk.navigator

/** A rectangle of the viewport in the page's CSS pixels, from its top left corner. */
data class MiroVikGeometry(val x: Double, val y: Double, val width: Double, val height: Double) {
    fun contains(px: Double, py: Double): Boolean = px >= x && px < x + width && py >= y && py < y + height
}

/** A tap zone: taps inside [geometry] run [action]. */
data class MiroVik(val geometry: MiroVikGeometry, val action: () -> Unit)

/** Runs the zone's action when the tap at [tap] (x to y) falls inside it. */
internal fun configureMiroVikHandler(zone: MiroVik, tap: Pair<Double, Double>) {
    if (zone.geometry.contains(tap.first, tap.second)) zone.action()
}
