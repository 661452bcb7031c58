package signin

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.auth.AuthorizationPresenter
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R

/**
 * Sign-in step of the start flow: the user's login and password go to device authorization.
 * A completed sign-in finishes with [RESULT_SIGNED_IN]; when the "SKIPPABLE" argument is set,
 * the user may leave without signing in, which finishes as cancelled.
 */
class SignInFragment : BaseFragment2() {

    private var presenter: AuthorizationPresenter? = null
    private var loginView: EditText? = null
    private var passwordView: EditText? = null
    private var buttonsView: View? = null
    private var progressView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            // The screen sits over the main router and must not let touches through.
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        root.addView(TextView(context).apply {
            setText(R.string.onboarding_authorization_sign_in_or_create_humanised)
            textSize = 20f
            gravity = Gravity.CENTER_HORIZONTAL
        })
        root.addView(TextView(context).apply {
            setText(R.string.sign_in_caption)
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, padding / 2, 0, padding)
        })
        loginView = EditText(context).apply {
            setHint(R.string.onboarding_authorization_email)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setSingleLine()
        }
        root.addView(loginView)
        passwordView = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setSingleLine()
        }
        root.addView(passwordView)

        val buttons = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        buttons.addView(Button(context).apply {
            setText(R.string.sign_in)
            setOnClickListener { signIn() }
        })
        if (args.getBoolean(ARG_SKIPPABLE, false)) {
            buttons.addView(Button(context).apply {
                setText(R.string.onboarding_authorization_skip)
                setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, null) }
            })
        }
        root.addView(buttons)
        buttonsView = buttons

        val progress = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progress, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER_HORIZONTAL })
        progressView = progress
        return root
    }

    private fun signIn() {
        val login = loginView?.text?.toString()?.trim().orEmpty()
        val password = passwordView?.text?.toString().orEmpty()
        if (login.isEmpty()) {
            loginView?.error = getString(R.string.error_empty_username)
            return
        }
        if (password.isEmpty()) {
            passwordView?.error = getString(R.string.error_empty_password)
            return
        }
        hideKeyboard(view?.windowToken)
        val authorization = presenter ?: AuthorizationPresenter(requireActivity(), true).also { presenter = it }
        authorization.progressListener = object : AuthorizationPresenter.ProgressListener {
            override fun onShow() = showProgress(true)
            override fun onHide() = showProgress(false)
        }
        authorization.resultListener = AuthorizationPresenter.ServiceSelectionListener { _: Service?, _: Boolean ->
            showProgress(false)
            finishWithResult(RESULT_SIGNED_IN, null)
        }
        authorization.authorizeDevice(login, password, null)
    }

    private fun showProgress(visible: Boolean) {
        progressView?.visibility = if (visible) View.VISIBLE else View.GONE
        buttonsView?.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    /** Back leaves without signing in only when the step may be skipped. */
    override fun handleBack(): Boolean {
        if (args.getBoolean(ARG_SKIPPABLE, false)) {
            finishWithResult(Activity.RESULT_CANCELED, null)
        }
        return true
    }

    override fun onDestroyView() {
        presenter?.cancelRequests()
        presenter?.progressListener = null
        presenter?.resultListener = null
        presenter = null
        loginView = null
        passwordView = null
        buttonsView = null
        progressView = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_SKIPPABLE = "SKIPPABLE"

        /** Result code of a completed sign-in. */
        const val RESULT_SIGNED_IN = 2
    }
}
