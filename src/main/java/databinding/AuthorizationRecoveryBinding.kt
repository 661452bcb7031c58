package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.guardian.editions.R

/**
 * The views of the password recovery page of the sign-in screen (layout authorization_recovery).
 */
class AuthorizationRecoveryBinding private constructor(
    val rootView: LinearLayout,
    val recoveryUserName: TextInputLayout,
    val recoveryBtnRecovery: MaterialButton,
    val recoveryProgressbar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AuthorizationRecoveryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthorizationRecoveryBinding {
            val root = inflater.inflate(R.layout.authorization_recovery, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [rootView] lacks. */
        @JvmStatic
        fun bind(rootView: View): AuthorizationRecoveryBinding {
            fun <T : View> required(id: Int): T =
                rootView.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AuthorizationRecoveryBinding(
                rootView as LinearLayout,
                required(R.id.recovery_user_name),
                required(R.id.recovery_btn_recovery),
                required(R.id.recovery_progressbar),
            )
        }
    }
}
