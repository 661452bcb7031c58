package app.ui.insets

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Keeps the view's content clear of the system bars: each time insets are applied, the view's
 * padding becomes its own padding plus the system window insets.
 */
fun View.fitSystemWindows() {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(
            left + insets.systemWindowInsetLeft,
            top + insets.systemWindowInsetTop,
            right + insets.systemWindowInsetRight,
            bottom + insets.systemWindowInsetBottom
        )
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
