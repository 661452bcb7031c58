package signin

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.authorization.AuthorizationFragment
import brivatia.BaseDialogFragment2
import com.guardian.editions.R

/**
 * E-mail first sign-in: asks for the e-mail address, then hands on to the e-mail sign-in of
 * [AuthorizationFragment] with that address filled in, keeping this screen's arguments.
 */
class MagicLinkFragment : BaseDialogFragment2() {

    private var emailView: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        root.addView(TextView(context).apply {
            setText(R.string.onboarding_authorization_sign_in_or_create_humanised)
            textSize = 20f
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, 0, 0, padding)
        })
        emailView = EditText(context).apply {
            setHint(R.string.onboarding_authorization_email)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setSingleLine()
        }
        root.addView(emailView)
        root.addView(Button(context).apply {
            setText(R.string.sign_in)
            setOnClickListener { proceed() }
        })
        return root
    }

    private fun proceed() {
        val email = emailView?.text?.toString()?.trim().orEmpty()
        when {
            email.isEmpty() -> emailView?.error = getString(R.string.error_empty_email)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> emailView?.error = getString(R.string.error_invalid_email)
            else -> {
                hideKeyboard(view?.windowToken)
                val next = AuthorizationFragment()
                next.arguments = Bundle(args).apply {
                    putString("username", email)
                    putBoolean("is_skipping_to_email_login", true)
                }
                val router = routerFragment ?: return
                finish()
                router.openFragment(next)
            }
        }
    }

    override fun onDestroyView() {
        emailView = null
        super.onDestroyView()
    }
}
