package app.details

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.events.LoyaltyLoginCodeDeepLinkEvent
import app.events.TrialSubscriptionDialogEvent
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.guardian.editions.R

/**
 * Shows the dialogs the hub's view model asks for: the sign-in for a loyalty login code, the
 * trial popup, and the restart offer once an app update has been downloaded.
 */
class DialogObserver(private val fragment: PublicationsHubFragment) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        when (dialog) {
            is LoyaltyLoginCodeDeepLinkEvent ->
                fragment.pageController.showSignIn(
                    fragment.dialogRouter, true, false, bundleOf("loyalty_code" to dialog.code)
                )

            is TrialSubscriptionDialogEvent ->
                TrialEligibilityLambda(dialog.path, fragment).invoke(TrialEligibilityResponse())

            is InstallState -> {
                val activity = fragment.activity ?: return
                AlertDialog.Builder(activity)
                    .setMessage(R.string.update_downloaded)
                    .setPositiveButton(R.string.restart) { _, _ ->
                        AppUpdateManagerFactory.create(activity).completeUpdate()
                    }
                    .show()
            }
        }
    }
}
