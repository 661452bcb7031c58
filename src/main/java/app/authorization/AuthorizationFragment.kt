/*
 * Drives the sign-in screen, shown as a dialog or a routed page. A view flipper holds an
 * onboarding page with social sign-in buttons, the e-mail form and a password recovery page.
 * onBindingCreated copies the launch arguments into SignInViewModel, starts collecting its loading
 * and state flows, and sets up the toolbar and form. Sign-in goes one of two ways: the form is
 * checked and then, once a connectivity check passes, sent on; or a SignInOption signs in and its
 * auth key goes to an AuthorizationPresenter. Both ways end in finishWithResult, which passes the
 * result to the caller and closes the screen.
 */
package app.authorization

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.guardian.editions.R
import app.di4.PressReaderApp
import brivatia.BaseDialogFragment
import app.core.AlertHelper
import common.ConnectionCheck
import databinding.AuthorizationFormBinding
import databinding.AuthorizationSocialBinding
import device.DeviceUtils
import app.settings.AccountsComponent
import app.settings.AccountsComponentImpl
import app.onboarding2.EmailAuthorizationOption
import extensions.applyWindowInsets
import extensions.textValue
import navigation.ActivityResultHandler
import navigation.NavigationController
import navigation.ResultHandler
import app.auth.AuthorizationPresenter
import app.auth.oauth.SignInOption
import text.ClickableLinkMovementMethod
import app.render.StringUtils
import views.hide
import views.show
import kotlinx.coroutines.launch

class AuthorizationFragment : BaseDialogFragment<AuthorizationSocialBinding>(),
    EmailConsentFragment.ConsentRefreshListener {

    /**
     * Filled in onAttach. It must be set before the first read of viewModel, because the
     * viewModels delegate uses it as its factory.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Filled in onAttach from the accounts component. It builds the error alert a SignInOption
     * reports through onError.
     */
    lateinit var userNotification: AlertHelper

    /**
     * Nullable backing field for checker. While it is null, reading checker throws
     * IllegalStateException with "No authorization started".
     */
    var authorizationPresenter: AuthorizationPresenter? = null

    /** The presenter authorizing the entered credentials; the same one as [authorizationPresenter]. */
    var checker: AuthorizationPresenter
        get() = checkNotNull(authorizationPresenter) { "No authorization started" }
        set(value) {
            authorizationPresenter = value
        }

    /**
     * Bound in onBindingCreated against the same root view as the social binding. Every form
     * helper below reads it, so none may run before that bind.
     */
    lateinit var authorizationForm: AuthorizationFormBinding

    // Set once the onboarding page has been removed from the view flipper
    var onboardingRemoved = false

    /**
     * Created lazily on first access, through the factory held in viewModelProvider.
     */
    val viewModel: SignInViewModel by viewModels { viewModelProvider }

    /**
     * Bundle key under which onSaveInstanceState stores the id of the flipper's current page.
     */
    val LOGIN_VIEW_KEY = "Restore_View_State_Key"

    /**
     * Request code passed to openSignUp from both the sign-up button and the e-mail option.
     */
    val signUpRequestCode = 2099

    /**
     * Attached to the password field. The keyboard's Done action submits the form.
     */
    private class AuthFormEditorActionListener(
        private val fragment: AuthorizationFragment
    ) : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
            // Only IME_ACTION_DONE is consumed by returning true. Any other action returns false,
            // so the default editor handling still runs, such as moving to the next field.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.attemptSignIn()
                return true
            }
            return false
        }
    }

    /**
     * Routes a tap on a social button to onProviderSelected, with the option that button was built
     * for.
     */
    private class SocialClickListener(
        private val fragment: AuthorizationFragment,
        private val signInOption: SignInOption
    ) : View.OnClickListener {
        override fun onClick(clickedView: View?) {
            fragment.onProviderSelected(signInOption)
        }
    }

    /**
     * Handles the toolbar's skip text. -1 is Activity.RESULT_OK, so skipping finishes the screen
     * as a success without a new registration.
     */
    private class SkipTextClickListener(
        private val authFragment: AuthorizationFragment
    ) : View.OnClickListener {
        override fun onClick(clickedView: View?) {
            authFragment.finishWithResult(-1, false)
        }
    }

    /**
     * Handles the onboarding page's skip button, with the same RESULT_OK outcome as the toolbar
     * skip text.
     */
    private class SkipClickListener(
        private val authFragment: AuthorizationFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            authFragment.finishWithResult(-1, false)
        }
    }

    /**
     * Installed on the user name edit field. Whenever it gains focus, any error shown on the user
     * name layout is cleared.
     */
    private class KeyboardFocusListener(
        private val authFragment: AuthorizationFragment
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                authFragment.setFieldError(authFragment.authorizationForm.authorizationUserName, null)
            }
        }
    }

    /**
     * Called for each value of the view model's isLoading flow. While loading, all three inputs
     * and both buttons are disabled, and the authorize button's label is blanked so the progress
     * bar shows in its place.
     */
    fun setLoading(loading: Boolean) {
        val isEnabled = !loading
        val form = authorizationForm
        form.authorizationUserName.isEnabled = isEnabled
        form.authorizationPassword.isEnabled = isEnabled
        form.authorizationClientName.isEnabled = isEnabled
        val loadingForm = authorizationForm
        if (loading) {
            loadingForm.authorizationBtnAuthorize.text = ""
            loadingForm.authorizationBtnAuthorize.isEnabled = false
            loadingForm.authorizationBtnSignup.isEnabled = false
            loadingForm.authorizationProgressbar.show()
        } else {
            // Leaving the loading state puts back the sign-in label, re-enables both buttons and
            // hides the progress bar.
            loadingForm.authorizationBtnAuthorize.setText(R.string.sing_in)
            loadingForm.authorizationBtnAuthorize.isEnabled = true
            loadingForm.authorizationBtnSignup.isEnabled = true
            loadingForm.authorizationProgressbar.hide()
        }
    }

    /**
     * Error display is turned on before the text is set. A null error clears the message but
     * leaves error display enabled on the layout.
     */
    fun setFieldError(textField: TextInputLayout, error: String?) {
        textField.isErrorEnabled = true
        textField.error = error
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AuthorizationSocialBinding =
        AuthorizationSocialBinding::inflate

    /**
     * Runs once per view binding. The order matters: the view model's flags are set from the
     * arguments first, because every later branch reads them.
     */
    override fun onBindingCreated(binding: AuthorizationSocialBinding) {
        binding.rootView.applyWindowInsets()
        viewModel.eventTracker.trackScreenView()
        authorizationForm = AuthorizationFormBinding.bind(this.binding.rootView)

        val arguments = arguments
        if (arguments != null) {
            val isUserSigningUp = arguments.getBoolean("is_user_signing_up", false)
            val showSkipButton = arguments.getBoolean("show_skip_button", false)
            val serverUrl = arguments.getString("SERVER_URL")
            val hasServerUrl = StringUtils.isNotEmpty(serverUrl)
            // E-mail login is forced by any of three things: a non-empty server URL, the explicit
            // skip flag, or a "username" key in the arguments, even one mapped to null.
            val skipToEmailLogin = hasServerUrl ||
                arguments.getBoolean("is_skipping_to_email_login", false) ||
                arguments.containsKey("username")
            val recoveryPassword = arguments.getBoolean("recovery_password", false)
            val showOnboardingText = arguments.getBoolean("show_onboarding_text", false)
            val provider = arguments.getString("provider")
            val navigateToTrialDialog = arguments.getBoolean("navigate_to_trial_dialog", false)
            val returnToPayment = arguments.getBoolean("return_to_payment", false)
            val username = arguments.getString("username")
            val password = arguments.getString("password")
            val toLocalStore = arguments.getBoolean("toLocalStore", false)
            val openBookmarks = arguments.getBoolean("open_bookmarks", false)
            val signInViewModel = viewModel
            signInViewModel.isUserSigningUp = isUserSigningUp
            signInViewModel.showSkipButton = showSkipButton
            signInViewModel.serverUrl = serverUrl
            signInViewModel.hasServerUrl = hasServerUrl
            signInViewModel.skipToEmailLogin = skipToEmailLogin
            signInViewModel.recoveryPassword = recoveryPassword
            signInViewModel.showOnboardingText = showOnboardingText
            signInViewModel.provider = provider
            signInViewModel.navigateToTrialDialog = navigateToTrialDialog
            signInViewModel.returnToPayment = returnToPayment
            signInViewModel.username = username
            signInViewModel.password = password
            signInViewModel.toLocalStore = toLocalStore
            signInViewModel.openBookmarks = openBookmarks
            // The setup flow is started only while the app configuration's launch settings are not
            // yet marked handled.
            if (!signInViewModel.appConfiguration.launchSettings.handled) {
                signInViewModel.onSetupAction(SetupAction.Start)
            }
        }

        val stateViewModel = viewModel
        val loadingFlow = stateViewModel.isLoading
        val lifecycleOwner = viewLifecycleOwner
        // isLoading and isRecoveryLoading are collected only while the view is at least STARTED.
        // repeatOnLifecycle cancels collection on stop and restarts it on the next start.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadingFlow.collect { setLoading(it) }
            }
        }
        val recoveryLifecycleOwner = viewLifecycleOwner
        val recoveryLoadingFlow = stateViewModel.isRecoveryLoading
        recoveryLifecycleOwner.lifecycleScope.launch {
            recoveryLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recoveryLoadingFlow.collect { setRecoveryLoading(it) }
            }
        }
        // The view model's states (recovery outcomes, a provider to sign in with) are shown while
        // the screen is resumed.
        recoveryLifecycleOwner.lifecycleScope.launch {
            ResumedFlowCollector(recoveryLifecycleOwner, stateViewModel.state, this@AuthorizationFragment)()
        }

        // Pressing Done on the password field submits the form, through
        // AuthFormEditorActionListener.
        val socialBinding = this.binding
        authorizationForm.authorizationPassword.editText?.setOnEditorActionListener(
            AuthFormEditorActionListener(this)
        )
        val toolbar = socialBinding.authorizationDialogToolbar
        toolbar.dialogTitle.hide()
        val onboardingViewModel = viewModel
        // Onboarding mode keeps the onboarding page. The toolbar is rebuilt after every layout
        // change of the flipper, so the skip text follows onboardingRemoved once the onboarding
        // page is gone.
        if (onboardingViewModel.isOnboarding() && !onboardingViewModel.skipToEmailLogin) {
            setupOnboardingToolbar()
            socialBinding.viewFlipper.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                setupOnboardingToolbar()
            }
        } else {
            // Outside onboarding, the toolbar offers only a close button, which cancels. The
            // screen opens directly on the form with its first empty field focused.
            val close = toolbar.dialogClose
            close.show()
            close.setImageResource(R.drawable.ic_close)
            close.setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, false) }
            toolbar.dialogBack.hide()
            // Drops flipper page 0, the onboarding page, when onboarding is skipped or the page is
            // still present.
            if (viewModel.skipOnboarding || !onboardingRemoved) {
                removeOnboardingPage()
            }
            this.binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()
            focusFirstEmptyField()
        }

        if (DeviceUtils.isTablet()) {
            val tabletBinding = this.binding
            tabletBinding.signInLabel?.visibility = View.GONE
            tabletBinding.signInDivider?.visibility = View.GONE
        }

        val signUpButton = authorizationForm.authorizationBtnSignup
        val signUpViewModel = viewModel
        // Sign-up is offered only when there is no server URL, external auth is off, and the
        // active service is missing, unregistered or a guest. In every other case the button is
        // hidden.
        if (!signUpViewModel.hasServerUrl) {
            val service = signUpViewModel.serviceManager.activeService()
            if ((service == null || !service.isRegistered() || service.isGuest) &&
                !signUpViewModel.appConfiguration.authSettings.externalAuth
            ) {
                signUpButton.show()
                signUpButton.setOnClickListener {
                    PressReaderApp.getInstance().getNavigationController()
                        .openSignUp(dialogRouter, null, signUpRequestCode)
                }
            } else {
                signUpButton.hide()
            }
        } else {
            signUpButton.hide()
        }

        val isTablet = DeviceUtils.isTablet()
        val logo = this.binding.rootView.findViewById<View>(R.id.logo1)
        val gradient = this.binding.rootView.findViewById<View>(R.id.gradient_background)
        // Wired only when both views exist and the gradient starts out visible. On a tablet the
        // logo stays visible; on a phone it shows only while the gradient is actually on screen,
        // for example after scrolling.
        if (gradient != null && logo != null && gradient.visibility == View.VISIBLE) {
            // Keeps the logo in step with the gradient header while drawing and scrolling
            val updateLogo = {
                logo.visibility = if (isTablet || gradient.isShown) View.VISIBLE else View.INVISIBLE
            }
            // Returning true lets each frame go on drawing after the logo's visibility is updated.
            this.binding.rootView.viewTreeObserver.addOnPreDrawListener {
                updateLogo()
                true
            }
            this.binding.rootView.viewTreeObserver.addOnScrollChangedListener { updateLogo() }
        }

        // The agreement text is parsed from HTML in legacy mode. Each URLSpan range then gets a
        // fresh URLSpan with the same URL, and links are opened through
        // ClickableLinkMovementMethod.
        val agreeText = socialBinding.rootView.findViewById<TextView>(R.id.user_agree_text)
        if (agreeText != null) {
            agreeText.movementMethod = ClickableLinkMovementMethod.getInstance(activity)
            val spannable = HtmlCompat.fromHtml(
                getString(R.string.onboarding_authorization_agree_text),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ) as Spannable
            val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in spans) {
                spannable.setSpan(
                    URLSpan(span.url),
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    0
                )
            }
            agreeText.text = spannable
        }

        // When the configuration asks for stored credentials and e-mail login is not forced,
        // onboarding mode sends RequestCredentials to the view model. Otherwise the onboarding
        // page is removed and its progress indicator hidden.
        val credentialsViewModel = viewModel
        if (!credentialsViewModel.skipToEmailLogin &&
            credentialsViewModel.appConfiguration.authSettings.requestCredentials
        ) {
            if (viewModel.isOnboarding()) {
                viewModel.onAction(AuthorizationAction.RequestCredentials)
            } else {
                if (!onboardingRemoved) {
                    removeOnboardingPage()
                }
                this.binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()
            }
        }
        // A provider passed in the arguments starts that provider's sign-in at once, behind a
        // progress dialog.
        if (StringUtils.isNotEmpty(viewModel.provider)) {
            showProgressDialog(null, true)
            viewModel.onAction(AuthorizationAction.ProviderSignIn)
        }

        // The client name is pre-filled from the account settings and fully selected, so typing
        // replaces it.
        val clientNameEdit = authorizationForm.authorizationClientName.editText
        if (clientNameEdit != null) {
            clientNameEdit.setText(viewModel.accountSettings.clientName)
            clientNameEdit.selectAll()
        }
        // A user name or password passed in the arguments is pre-filled; null values leave the
        // fields untouched.
        val presetUsername = viewModel.username
        if (presetUsername != null) {
            authorizationForm.authorizationUserName.editText?.setText(presetUsername)
        }
        val presetPassword = viewModel.password
        if (presetPassword != null) {
            authorizationForm.authorizationPassword.editText?.setText(presetPassword)
        }
        authorizationForm.authorizationBtnAuthorize.setOnClickListener { attemptSignIn() }
        // The recovery page's send button hands the typed user name to the view model. Progress
        // comes back through isRecoveryLoading and setRecoveryLoading.
        socialBinding.authorizationRecovery.recoveryBtnRecovery.setOnClickListener {
            val userName = socialBinding.authorizationRecovery.recoveryUserName.textValue()
            viewModel.recoverPassword(userName)
        }
        val recoveryBinding = this.binding
        val recovery = authorizationForm.authorizationBtnRecovery
        // "Forgot password" advances the flipper one page, with slide-left animations, to the
        // recovery page.
        recovery.setOnClickListener {
            val flipper = recoveryBinding.viewFlipper
            flipper.setInAnimation(activity, R.anim.slide_left_in)
            flipper.setOutAnimation(activity, R.anim.slide_left_out)
            flipper.showNext()
        }
        // The flag bits from the integer resource are ORed into the button's existing paint flags,
        // so flags already set are kept.
        recovery.paintFlags = recovery.paintFlags or
            recovery.resources.getInteger(R.integer.authorization_recovery_paing_flag)

        // With a server URL, the user name becomes a plain-text login id. The password field loses
        // its compound drawables and recovery is hidden.
        if (viewModel.hasServerUrl) {
            authorizationForm.authorizationUserNameEdit.inputType = InputType.TYPE_CLASS_TEXT
            authorizationForm.authorizationUserName.hint = getString(R.string.login_id)
            authorizationForm.authorizationPasswordEdit.setCompoundDrawables(null, null, null, null)
            authorizationForm.authorizationBtnRecovery.hide()
        }
        val appConfiguration = viewModel.appConfiguration
        // Under external auth, recovery is offered only when the configuration supplies a recovery
        // URL.
        if (appConfiguration.authSettings.externalAuth && appConfiguration.userSettings.recoveryUrl.length == 0) {
            authorizationForm.authorizationBtnRecovery.hide()
        }
        // This call is not guarded by onboardingRemoved, so the flipper's first page is removed
        // whenever the recoveryPassword argument was set.
        if (viewModel.recoveryPassword) {
            removeOnboardingPage()
        }
        authorizationForm.authorizationUserNameEdit.onFocusChangeListener = KeyboardFocusListener(this)
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    fun addSocialButton(signInOption: SignInOption, context: Context, container: LinearLayout) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.authorization_social_rect_button, container, false)
        if (view is MaterialButton) {
            val resources = resources
            view.text = resources.getString(R.string.continue_with) + " " + signInOption.displayName()
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), signInOption.backgroundColor()))
            view.setTextColor(ContextCompat.getColor(requireContext(), signInOption.textColor()))
            view.icon = resources.getDrawable(signInOption.icon(), null)
            view.contentDescription = signInOption.contentDescription(context)
        }
        view.setOnClickListener(SocialClickListener(this, signInOption))
        container.addView(view)
    }

    /**
     * Decides where the result goes, then closes the screen. A successful new registration goes
     * straight to the after-registration flow and delivers no result.
     */
    fun finishWithResult(resultCode: Int, newRegistration: Boolean) {
        if (newRegistration && resultCode == Activity.RESULT_OK) {
            PressReaderApp.getInstance().getNavigationController()
                .openAfterRegistration(routerFragment, this)
            return
        }
        val intent = Intent()
        // A trial dialog request only sends NavigateToTrial. Execution then continues, so the
        // result is still delivered and the screen closed.
        if (viewModel.navigateToTrialDialog) {
            viewModel.onAction(AuthorizationAction.NavigateToTrial)
        } else {
            val arguments = arguments
            // getInt returns 0 for a missing key. The back_command extra is therefore added when
            // there are no arguments or requestForResult is set to anything but 0.
            if (arguments == null || arguments.getInt("requestForResult") != 0) {
                intent.putExtra("back_command", this.arguments?.getInt("back_command"))
            }
            // The local store and bookmarks targets each finish this screen and open on the main
            // router, when one exists. Both return before any result is delivered.
            if (viewModel.toLocalStore) {
                finish()
                val router = NavigationController.getMainRouter(activity)
                if (router != null) {
                    PressReaderApp.getInstance().getNavigationController().openLocalStore(router)
                }
                return
            }
            if (viewModel.openBookmarks) {
                finish()
                val router = NavigationController.getMainRouter(activity)
                if (router != null) {
                    PressReaderApp.getInstance().getNavigationController().openBookmarks(router)
                }
                return
            }
        }
        // Only a successful result carries the service the service manager created.
        if (resultCode == Activity.RESULT_OK) {
            intent.putExtra("extra_created_service", viewModel.serviceManager.createdService())
        }
        val requestCode = this.requestCode
        val activity = activity
        // Request code 2002 goes to the result target fragment, if it is a ResultHandler. Any
        // other code except -1 goes to the activity, if it is an ActivityResultHandler; -1
        // delivers nothing.
        if (requestCode == 2002) {
            val target = resultTargetFragment() as? ResultHandler
            target?.onFragmentResult(requestCode, resultCode, intent)
        } else if (requestCode != -1 && activity is ActivityResultHandler) {
            activity.onFragmentResult(requestCode, resultCode, intent)
        }
        // A dialog is dismissed allowing state loss, so closing after state has been saved does
        // not throw. Otherwise the router fragment navigates back.
        if (isShownAsDialog) {
            dismissAllowingStateLoss()
        } else {
            routerFragment?.navigateBack()
        }
    }

    /**
     * The e-mail option either hands off to sign-up when the user is signing up, or advances the
     * flipper to the form. Any other option needs an active service; without one, the view model
     * is asked to change service first.
     */
    fun onProviderSelected(signInOption: SignInOption) {
        if (signInOption is EmailAuthorizationOption) {
            if (viewModel.isUserSigningUp) {
                PressReaderApp.getInstance().getNavigationController()
                    .openSignUp(dialogRouter, null, signUpRequestCode)
                finish()
                return
            }
            val flipper = binding.viewFlipper
            flipper.setInAnimation(activity, R.anim.slide_left_in)
            flipper.setOutAnimation(activity, R.anim.slide_left_out)
            flipper.showNext()
            focusFirstEmptyField()
            return
        }
        val service = viewModel.serviceManager.activeService()
        if (service == null) {
            showProgressDialog(null, true)
            viewModel.onAction(AuthorizationAction.OnServiceChangeRequired(signInOption))
        } else {
            val activity = requireActivity()
            val callback = object : SignInOption.DismissableResultListener, SignInOption.ResultListener {
                // Shown only while the activity exists and is not finishing. An empty message
                // falls back to the generic authorization error text.
                override fun onError(message: String) {
                    val currentActivity = this@AuthorizationFragment.activity
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        val title = currentActivity.getString(R.string.error_dialog_title)
                        val text = if (TextUtils.isEmpty(message)) {
                            currentActivity.getString(R.string.error_user_authorization)
                        } else {
                            message
                        }
                        userNotification.createDefaultAlertDialog(currentActivity, title, text).show()
                    }
                }

                // Ignored once the fragment is detached. Otherwise a new presenter authorizes the
                // key under the account's client name. Its progress drives the progress dialog,
                // and its result finishes with RESULT_OK, passing the registration flag along.
                override fun onAuthorized(authKey: String, newRegistration: Boolean) {
                    if (!isAdded) {
                        return
                    }
                    val presenter = PressReaderApp.getInstance().getNavigationController()
                        .createAuthorizationPresenter(requireActivity())
                    presenter.progressListener = object : AuthorizationPresenter.ProgressListener {
                        override fun onShow() {
                            showProgressDialog(null)
                        }

                        override fun onHide() {
                            hideProgressDialog()
                        }
                    }
                    presenter.resultListener = AuthorizationPresenter.ServiceSelectionListener { _, _ -> finishWithResult(Activity.RESULT_OK, newRegistration) }
                    presenter.cancelListener = { hideProgressDialog() }
                    presenter.authorize(authKey, viewModel.accountSettings.clientName)
                }

                // The user dismissed the provider flow. The dismissal is tracked, the service
                // refreshed and the progress dialog hidden, and the screen finishes as cancelled.
                override fun onCompleted() {
                    viewModel.eventTracker.trackSignInDismissed(service, signInOption.getId())
                    viewModel.refreshService(service)
                    hideProgressDialog()
                    finishWithResult(Activity.RESULT_CANCELED, false)
                }
            }
            // The third argument is true when the active service is not yet authorized. A non-null
            // return value is kept by passing it to disposables.b.
            val disposable = signInOption.signIn(activity, service, !service.isAuthorized(), null, callback)
            if (disposable != null) {
                disposables.b(disposable)
            }
        }
    }

    /** The form's submit: [attemptSignIn], under the name the header's click handler calls. */
    fun validateAndSubmit() = attemptSignIn()

    /**
     * Checks run in order: client name, then password, then user name. Each empty field shows its
     * error and requests focus, so focus ends on the last failing one. For example, with password
     * and user name both empty, the user name field ends up focused.
     */
    fun attemptSignIn() {
        val userName = authorizationForm.authorizationUserName.textValue()
        val password = authorizationForm.authorizationPassword.textValue()
        val clientName = authorizationForm.authorizationClientName.textValue()
        val clientNameLayout = authorizationForm.authorizationClientName
        var isValid: Boolean
        if (clientNameLayout.textValue().length == 0) {
            setFieldError(clientNameLayout, getString(R.string.error_empty_clientname))
            clientNameLayout.requestFocus()
            isValid = false
        } else {
            setFieldError(clientNameLayout, null)
            isValid = true
        }
        val passwordLayout = authorizationForm.authorizationPassword
        if (passwordLayout.textValue().length == 0) {
            setFieldError(passwordLayout, getString(R.string.error_empty_password))
            passwordLayout.requestFocus()
            isValid = false
        } else {
            setFieldError(passwordLayout, null)
        }
        val userNameLayout = authorizationForm.authorizationUserName
        if (userNameLayout.textValue().length == 0) {
            setFieldError(userNameLayout, getString(R.string.error_empty_username))
            userNameLayout.requestFocus()
        } else {
            setFieldError(userNameLayout, null)
            // The credential check starts only when all three fields are filled, and only after
            // the connection check succeeds. A failed connection check clears the loading state.
            if (isValid) {
                val connectionCheck = ConnectionCheck(requireContext())
                connectionCheck.onSuccess = { CredentialCheckCallback(this, userName, password, clientName).onCheck() }
                connectionCheck.onFailure = { setLoading(false) }
                connectionCheck.run()
            }
        }
    }

    /**
     * The flag is set before the page is removed, so the toolbar rebuild just after it, and any
     * triggered by the flipper's layout change, already hides onboarding-only items. Page 0 is
     * always the one removed.
     */
    fun removeOnboardingPage() {
        onboardingRemoved = true
        binding.viewFlipper.removeViewAt(0)
        setupOnboardingToolbar()
    }

    /** No sign-in provider is offered: the onboarding page has nothing to show, so the e-mail form takes its place. */
    fun onSignInOptionsEmpty() {
        if (!onboardingRemoved) {
            removeOnboardingPage()
        }
        binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()
        focusFirstEmptyField()
    }

    /**
     * Characters up to ' ' (spaces and control characters) are trimmed before the checks. With a
     * user name entered and the password blank, the password field is focused with a Done action.
     * In every other case, including a user name of only spaces, the user name field is focused
     * with Next.
     */
    fun focusFirstEmptyField() {
        val form = authorizationForm
        val userName = form.authorizationUserName.editText?.text.toString().trim { it <= ' ' }
        if (userName.length > 0) {
            val passwordLayout = form.authorizationPassword
            val password = passwordLayout.editText?.text.toString().trim { it <= ' ' }
            if (password.length == 0) {
                passwordLayout.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                passwordLayout.requestFocus()
                return
            }
        }
        val userNameLayout = form.authorizationUserName
        userNameLayout.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
        userNameLayout.requestFocus()
    }

    /**
     * Looks its views up by id on the current view and does nothing if the view is gone. Loading
     * blanks the send button, disables it and the user name field, and shows the recovery progress
     * bar.
     */
    fun setRecoveryLoading(loading: Boolean) {
        val isEnabled = !loading
        val userNameLayout = view?.findViewById<TextInputLayout>(R.id.recovery_user_name)
        userNameLayout?.isEnabled = isEnabled
        val button = view?.findViewById<MaterialButton>(R.id.recovery_btn_recovery)
        if (loading) {
            button?.text = ""
            button?.isEnabled = false
            view?.findViewById<ProgressBar>(R.id.recovery_progressbar)?.show()
        } else {
            button?.setText(R.string.btn_send)
            button?.isEnabled = true
            view?.findViewById<ProgressBar>(R.id.recovery_progressbar)?.hide()
        }
    }

    /**
     * Called again after every flipper layout change in onboarding mode, so each visibility here
     * is recomputed each time.
     */
    fun setupOnboardingToolbar() {
        val toolbar = binding.authorizationDialogToolbar
        toolbar.dialogClose.hide()
        val skipButton = binding.authorizationOnboarding.skipButton
        // The onboarding skip button shows whenever skipping is allowed. The toolbar skip text
        // shows only once the onboarding page has been removed, so only one of them is offered per
        // page.
        skipButton.visibility = if (viewModel.showSkipButton) View.VISIBLE else View.GONE
        skipButton.setOnClickListener(SkipClickListener(this))
        val back = toolbar.dialogBack
        back.setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, false) }
        // Back is shown only when skipping is not offered and the configuration does not hide it,
        // and it cancels the screen.
        back.visibility = if (!viewModel.showSkipButton && !viewModel.appConfiguration.userSettings.hideBack) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val skipText = toolbar.dialogSkip
        skipText.text = getString(R.string.onboarding_authorization_skip)
        skipText.visibility = if (viewModel.showSkipButton && onboardingRemoved) View.VISIBLE else View.GONE
        skipText.setOnClickListener(SkipTextClickListener(this))
    }

    /**
     * Results are passed to the view model only in onboarding mode with credential requests
     * enabled, the case in which RequestCredentials was sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val signInViewModel = viewModel
        if (signInViewModel.isOnboarding() && signInViewModel.appConfiguration.authSettings.requestCredentials) {
            viewModel.onAction(AuthorizationAction.ActivityResult(requestCode, resultCode, data))
        }
    }

    /**
     * Both dependencies come from the accounts component. The cast fails with ClassCastException
     * if that component is not an AccountsComponentImpl.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AccountsComponent.component as AccountsComponentImpl
        viewModelProvider = component.viewModelFactoryProvider.get()
        userNotification = component.alertHelperProvider.get()
    }

    /**
     * The inflater is cloned under the Theme_Pressreader theme, so every layout this fragment
     * inflates is styled by it whatever the host's theme.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.Theme_Pressreader))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val signInViewModel = viewModel
        // Uses the same onboarding and credential-request condition as onActivityResult.
        if (signInViewModel.isOnboarding() && signInViewModel.appConfiguration.authSettings.requestCredentials) {
            viewModel.onAction(AuthorizationAction.PermissionsResult)
        }
    }

    /**
     * Saves the flipper's current page id only when the flipper and a current page exist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val source = view?.findViewById<ViewFlipper>(R.id.view_flipper)
        val flipView = source?.currentView
        if (flipView != null) {
            outState.putInt(LOGIN_VIEW_KEY, flipView.id)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Below API 30 the window resizes for the keyboard only while this screen is started.
        // onStop puts back ADJUST_NOTHING.
        if (Build.VERSION.SDK_INT < 30) {
            val activity = getActivity() ?: return
            activity.getWindow()?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // From API 30 on, the soft input mode is left alone, and the window's insets are reset
        // through DialogHeaderBinding on stop.
        if (Build.VERSION.SDK_INT < 30) {
            val activity = getActivity() ?: return
            activity.getWindow()?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        } else {
            activity?.window?.let {
                DialogHeaderBinding.resetInsets(it)
            }
        }
    }

    /**
     * A consent refresh from EmailConsentFragment finishes the screen as a success, with no new
     * registration.
     */
    override fun onRefresh() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    companion object {
        const val zeroCode = 0
    }
}
