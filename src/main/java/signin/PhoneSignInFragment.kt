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
import brivatia.BaseDialogFragment2
import com.evsanor.pressreader.android.core.Service
import com.guardian.editions.R

/**
 * Sign-in with a phone number and password: both go to device authorization, and a completed
 * sign-in finishes with [Activity.RESULT_OK].
 */
class PhoneSignInFragment : BaseDialogFragment2() {

    private var presenter: AuthorizationPresenter? = null
    private var phoneView: EditText? = null
    private var passwordView: EditText? = null
    private var signInButton: Button? = null
    private var progressView: View? = null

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
            setText(R.string.sign_in_caption)
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, 0, 0, padding)
        })
        phoneView = EditText(context).apply {
            setHint(R.string.phone_number)
            inputType = InputType.TYPE_CLASS_PHONE
            setSingleLine()
        }
        root.addView(phoneView)
        passwordView = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setSingleLine()
        }
        root.addView(passwordView)
        signInButton = Button(context).apply {
            setText(R.string.sign_in)
            setOnClickListener { signIn() }
        }
        root.addView(signInButton)
        progressView = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progressView)
        return root
    }

    private fun signIn() {
        val phone = phoneView?.text?.toString()?.filter { it.isDigit() || it == '+' }.orEmpty()
        val password = passwordView?.text?.toString().orEmpty()
        if (phone.isEmpty()) {
            phoneView?.error = getString(R.string.error_empty_required)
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
            finishWithResult(Activity.RESULT_OK, null)
        }
        authorization.authorizeDevice(phone, password, null)
    }

    private fun showProgress(visible: Boolean) {
        progressView?.visibility = if (visible) View.VISIBLE else View.GONE
        signInButton?.isEnabled = !visible
    }

    override fun onDestroyView() {
        presenter?.cancelRequests()
        presenter?.progressListener = null
        presenter?.resultListener = null
        presenter = null
        phoneView = null
        passwordView = null
        signInButton = null
        progressView = null
        super.onDestroyView()
    }
}
