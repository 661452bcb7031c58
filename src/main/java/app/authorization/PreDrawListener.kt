/*
 * Runs the given background adjustment before each draw and returns true, so the draw goes ahead.
 */
package app.authorization

import android.view.ViewTreeObserver

internal class PreDrawListener(private val adjustGradientBackground: () -> Unit) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        adjustGradientBackground.invoke()
        return true
    }
}
