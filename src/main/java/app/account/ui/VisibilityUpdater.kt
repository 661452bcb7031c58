/*
 * Hides the sign-in view, keeping its layout space, when the user is signed in or sign-in is
 * configured hidden; null counts as signed out.
 */
package app.account.ui

import android.view.View

internal class VisibilityUpdater(
    private val fragment: BundlePaymentOptionsFragment
) : kotlin.jvm.functions.Function1<Boolean?, Unit> {
    override fun invoke(signedIn: Boolean?) {
        fragment.signInView?.visibility = if (signedIn ?: false || fragment.viewModel.appConfiguration.account.signInHidden)
            View.INVISIBLE
        else
            View.VISIBLE
    }
}
