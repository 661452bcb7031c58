package app.ui.extensions

import android.view.View

/** Fades the view out and then takes it out of the layout (GONE). */
fun View.animateToHidden(duration: Long = 200L) {
    animate().cancel()
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction { visibility = View.GONE }
        .start()
}

/** Shows the view, fading it in from transparent when it was not visible. */
fun View.animateToVisible(duration: Long = 200L) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate()
        .alpha(1f)
        .setDuration(duration)
        .start()
}
