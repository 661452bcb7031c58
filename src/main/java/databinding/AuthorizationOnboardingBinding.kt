package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.guardian.editions.R

/**
 * The views of the onboarding page of the sign-in screen (layout authorization_onboarding).
 */
class AuthorizationOnboardingBinding private constructor(
    val rootView: FrameLayout,
    val onboardingAuthorizationProgress: ProgressBar,
    val skipButton: TextView,
    /** The heading and caption over the sign-in options, and the container their buttons go in. */
    val title: TextView,
    val caption: TextView,
    val socialButtonsContainer: LinearLayout,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AuthorizationOnboardingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthorizationOnboardingBinding {
            val root = inflater.inflate(R.layout.authorization_onboarding, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): AuthorizationOnboardingBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AuthorizationOnboardingBinding(
                rootView as FrameLayout,
                required(R.id.onboarding_authorization_progress),
                required(R.id.skip_button),
                required(R.id.authorization_options_title),
                required(R.id.authorization_options_caption),
                required(R.id.social_buttons_container),
            )
        }
    }
}
