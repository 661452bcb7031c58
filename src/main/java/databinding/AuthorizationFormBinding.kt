package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.guardian.editions.R

/**
 * The views of the email sign-in form (layout authorization_form). The sign-in screen binds it to
 * its own root, where the form is included without an id.
 */
class AuthorizationFormBinding private constructor(
    val rootView: View,
    val authorizationUserName: TextInputLayout,
    val authorizationUserNameEdit: EditText,
    val authorizationPassword: TextInputLayout,
    val authorizationPasswordEdit: EditText,
    val authorizationClientName: TextInputLayout,
    val authorizationBtnRecovery: TextView,
    val authorizationBtnAuthorize: MaterialButton,
    val authorizationProgressbar: ProgressBar,
    val authorizationBtnSignup: MaterialButton,
    /** A message shown above the form; hidden while empty. */
    val message: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AuthorizationFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthorizationFormBinding {
            val root = inflater.inflate(R.layout.authorization_form, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): AuthorizationFormBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AuthorizationFormBinding(
                rootView,
                required(R.id.authorization_user_name),
                required(R.id.authorization_user_name_edit),
                required(R.id.authorization_password),
                required(R.id.authorization_password_edit),
                required(R.id.authorization_client_name),
                required(R.id.authorization_btn_recovery),
                required(R.id.authorization_btn_authorize),
                required(R.id.authorization_progressbar),
                required(R.id.authorization_btn_signup),
                required(R.id.authorization_message),
            )
        }
    }
}
