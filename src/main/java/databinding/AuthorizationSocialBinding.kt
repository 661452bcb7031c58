package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.viewbinding.ViewBinding
import app.authorization.DialogHeaderBinding
import com.guardian.editions.R

/**
 * The views of the sign-in screen (layout authorization_social): the dialog toolbar and a view
 * flipper holding the onboarding page, the email form and the recovery page. The label and the
 * divider are missing in some layout variants, so they are nullable.
 */
class AuthorizationSocialBinding private constructor(
    val rootView: LinearLayout,
    val authorizationDialogToolbar: DialogHeaderBinding,
    val signInLabel: TextView?,
    val signInDivider: View?,
    val viewFlipper: ViewFlipper,
    val authorizationOnboarding: AuthorizationOnboardingBinding,
    val authorizationRecovery: AuthorizationRecoveryBinding,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AuthorizationSocialBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthorizationSocialBinding {
            val root = inflater.inflate(R.layout.authorization_social, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first required view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): AuthorizationSocialBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AuthorizationSocialBinding(
                rootView as LinearLayout,
                DialogHeaderBinding.bind(required(R.id.authorization_dialog_toolbar)),
                rootView.findViewById(R.id.sign_in_label),
                rootView.findViewById(R.id.sign_in_divider),
                required(R.id.view_flipper),
                AuthorizationOnboardingBinding.bind(required(R.id.authorization_onboarding)),
                AuthorizationRecoveryBinding.bind(required(R.id.authorization_recovery)),
            )
        }
    }
}
