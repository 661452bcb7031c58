package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.authorization.RoundIconButton
import com.guardian.editions.R

/**
 * The views of a round sign-in option button (layout authorization_social_round_button): the
 * round icon button and the option's name below it.
 */
class AuthorizationSocialRoundButtonBinding private constructor(
    val rootView: LinearLayout,
    val authorizationSocialRoundButtonOvalButton: RoundIconButton,
    val authorizationSocialRoundButtonText: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AuthorizationSocialRoundButtonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthorizationSocialRoundButtonBinding {
            val root = inflater.inflate(R.layout.authorization_social_round_button, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): AuthorizationSocialRoundButtonBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AuthorizationSocialRoundButtonBinding(
                rootView as LinearLayout,
                required(R.id.authorization_social_round_button_oval_button),
                required(R.id.authorization_social_round_button_text),
            )
        }
    }
}
