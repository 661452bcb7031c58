/*
 * Re-runs the owner's onboarding toolbar setup after every layout change of the watched view; the
 * old and new bounds are ignored.
 */
package app.authorization

import android.view.View

internal class LayoutChangeListener(private val owner: AuthorizationFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        owner.setupOnboardingToolbar()
    }
}
