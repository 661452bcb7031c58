/*
 * Shows the account-creation dialog, prepares a per-field configuration map from an XML resource,
 * and routes the registration outcome to the right exit. onBindingReady checks whether account
 * creation is allowed, styles the header, can turn the confirm button into a skip action, fills
 * layoutConfigs keyed by view id, and copies launch arguments into the view model. Outcome events
 * from the view model, collected only while the view is started, reach handleResult. handleResult
 * either returns a result through finishWithResult or moves to the landing tab. The view model
 * factory must be assigned in onAttach before viewModel is first read.
 */
package registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.guardian.editions.R
import com.evsanor.pressreader.android.accounts.databinding.CreateAccountBinding
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import app.authorization.EmailConsentFragment
import app.di.AppComponent
import app.di.AppComponentImpl
import app.di4.PressReaderApp
import app.extensions.applyDialogIconStyle
import app.extensions.applyDialogTitleStyle
import app.registration.RegistrationConfigLoader
import app.format.DateFormats
import logging.Logger
import navigation.NavigationController
import validation.FieldErrorHelper
import brivatia.BaseDialogFragment
import xml.XmlElementNode
import kotlinx.coroutines.launch
import org.w3c.dom.Element

class RegistrationFragment : BaseDialogFragment<CreateAccountBinding>(), EmailConsentFragment.ConsentRefreshListener {

    /**
     * Assigned in onAttach. The viewModels delegate reads it only on first access, so touching
     * viewModel earlier would fail on the uninitialized lateinit.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val registrationViewModel: Lazy<ArticleHotspot> = viewModels { viewModelProvider }

    /**
     * Maps a view id to the XML node describing that field. It is filled in onBindingReady and
     * read by RegistrationViewListener for validation and submission. Ids with no XML entry have
     * no mapping, and lookups for them return null.
     */
    lateinit var layoutConfigs: SparseArray<XmlElementNode>

    /**
     * Shared with RegistrationViewListener, which uses it to set and clear error messages on input
     * fields.
     */
    val fieldErrorHelper = FieldErrorHelper()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CreateAccountBinding =
            CreateAccountBinding::inflate

    override fun CreateAccountBinding.onBindingReady() {
        // Replaced on every binding, so entries from an earlier view never carry over.
        layoutConfigs = SparseArray()

        // When creation is not allowed, the dialog closes and all header and field setup is
        // skipped. The analytics, argument copying and event collection below still run.
        if (!viewModel.settings.registration.canCreate) {
            finish()
        } else {
            viewModel.analytics.trackCreateAccountShown()

            requireBinding().rootView.apply {
                findViewById<View>(R.id.dialog_title).applyDialogTitleStyle()

                // The argument is checked directly because the view model copy of show_skip_button
                // is only written further down in this method.
                if (viewModel.showSkipButton || arguments?.getBoolean("show_skip_button", false) == true) {
                    findViewById<TextView>(R.id.dialog_confirm).apply {
                        text = resources.getText(R.string.onboarding_authorization_skip)
                        (layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams = it
                            gravity = Gravity.END
                        }
                        setOnClickListener(SkipClickListener(this@RegistrationFragment))
                    }
                }

                // With close hidden, the back arrow is the header's way out. It calls finish()
                // without delivering any result.
                findViewById<ImageButton>(R.id.dialog_close)?.visibility = View.GONE

                findViewById<ImageView>(R.id.dialog_back)?.let { imageView ->
                    imageView.setImageResource(R.drawable.ic_arrow_back_white_24dp)
                    imageView.applyDialogIconStyle()
                    imageView.setOnClickListener {
                        finish()
                    }
                }

                requireBinding().createAccountView.setListener(RegistrationViewListener(this@RegistrationFragment))

                layoutConfigs.apply {
                    try {
                        // Each child element names its view in layout_id. The node is stored under
                        // the key DateFormats.getIdentifier returns for that name with type "id".
                        // These keys must equal the view ids the listener looks up, or those
                        // fields go unvalidated.
                        val resources = RegistrationConfigLoader.loadConfigXml(R.raw.registration_config_base)
                        for (i in 0 until resources.length) {
                            val itemElement = (resources.item(i) as Element)
                            put(DateFormats.getIdentifier(PressReaderApp.getInstance().appContext, "id", itemElement.getAttribute("layout_id")), XmlElementNode(itemElement))
                        }
                    } catch (e: Exception) {
                        Logger.tag("RegistrationActivity")
                        Logger.log("no extra registration config")
                        Logger.error(e)
                    }
                }

                arguments?.let { bundle ->
                    if (bundle.getBoolean("authorized_on_other_host", false)) {
                        showAlertDialog("", getString(R.string.authorized_at, arguments?.getString("preferred_service")), AuthorizedDialogListener(this@RegistrationFragment))
                    }
                }
            }

            requireBinding().createAccountView.findViewById<View>(R.id.user_email)?.requestFocus()
        }

        viewModel.analytics.trackScreenOpened()

        // handleResult later reads these view-model flags instead of the arguments. Without
        // arguments, the view model keeps whatever values it already had.
        arguments?.let {
            val returnToPayment = it.getBoolean("return_to_payment", false)
            val navigateToTrialDialog = it.getBoolean("navigate_to_trial_dialog", false)
            val showSkipButton = it.getBoolean("show_skip_button", false)
            val requestForResult = it.getInt("requestForResult", 0)
            viewModel.apply {
                this.showSkipButton = showSkipButton
                this.navigateToTrialDialog = navigateToTrialDialog
                this.returnToPayment = returnToPayment
                // request code 20004 hands the result straight back to the caller
                isRequestForResult = requestForResult == 20004
            }
        }

        val events = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        // repeatOnLifecycle stops collecting when the view drops below STARTED and resumes on
        // restart, so no outcome is handled while the dialog is in the background. Collection ends
        // with the view's lifecycle.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    handleResult(event.isSuccess, event.isArchiveLogin)
                }
            }
        }
    }

    /**
     * On RESULT_OK the created service is attached to the intent. Only a success that came from
     * archive login also opens the post-registration screen. Example: RESULT_CANCELED with
     * fromArchiveLogin true delivers an empty intent and nothing else.
     */
    fun finishWithResult(resultCode: Int, fromArchiveLogin: Boolean) {
        val resSuccess = resultCode == Activity.RESULT_OK

        val data = Intent().apply {
            if (resSuccess) {
                putExtra("extra_created_service", viewModel.serviceManager.createdService())
            }
        }

        deliverResult(resultCode, data)

        if (fromArchiveLogin && resSuccess) {
            PressReaderApp.getInstance().connectivityMonitor.openAfterRegistration(routerFragment, this)
        }
    }

    /**
     * Checks run in a fixed order: trial dialog, return to payment, request for result (which
     * always passes false for archive login), then an issues response or the skip button. Only
     * when none apply does it navigate or close. Example: a success with all flags false and no
     * get_issues_result ends in navigateToLandingTab.
     */
    fun handleResult(success: Boolean, fromArchiveLogin: Boolean) {
        val issuesResponse: GetIssuesResponse? = arguments?.getParcelable("get_issues_result")

        // Hides the progress dialog that the listener shows on submit, before any exit path.
        hideProgressDialog()
        showKeyboard(false, null)

        val resultCode = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED

        if (viewModel.navigateToTrialDialog) {
            viewModel.onAction(Actions.NavigateToTrial)
            finishWithResult(resultCode, fromArchiveLogin)
            return
        }

        if (viewModel.returnToPayment) {
            finishWithResult(resultCode, fromArchiveLogin)
            return
        }

        if (viewModel.isRequestForResult) {
            finishWithResult(resultCode, false)
            return
        }

        if (issuesResponse != null || viewModel.showSkipButton) {
            finishWithResult(resultCode, fromArchiveLogin)
        } else {
            requireActivity().runOnUiThread {
                if (success)
                    navigateToLandingTab()
                else
                    finish()
            }
        }
    }

    /**
     * First delivers a success flagged as archive login, so finishWithResult also opens the
     * post-registration screen. If a router is found, the stored landing tab name is mapped to a
     * deep link item, and an unknown name leaves result null. The news feed opens directly only
     * for "Newsfeed" with the experiment key present in preferences. Every other case shows the
     * main screen.
     */
    fun navigateToLandingTab() {
        var result: DeepLinkItem? = null
        val router = NavigationController.NavigatorHelper.findRouterFragment(activity)
        finishWithResult(Activity.RESULT_OK, true)
        router?.let {
            when (viewModel.userSettings.landingTab()) {
                "LocalStore" -> {
                    result = DeepLinkItem.PublicationsCatalog()
                }
                "MyPublications" -> {
                    result = DeepLinkItem.MyPublications(false)
                }
                "MyLibrary" -> {
                    result = DeepLinkItem.MyLibrary()
                }
                "Newsfeed" -> {
                    result = DeepLinkItem.Newsfeed()
                }
            }
            if (viewModel.userSettings.preferences.contains("landing_tab_experiment_state") && result is DeepLinkItem.Newsfeed) {
                PressReaderApp.getInstance().connectivityMonitor.run {
                    // A freshly built Intent has no extras, so the factory receives null here.
                    it.navigateTo(fragmentFactory.createNewsFeedFragment(Intent().extras))
                }
            } else {
                PressReaderApp.getInstance().connectivityMonitor.showMainScreen(it)
            }
        }
    }

    val viewModel: ArticleHotspot get() = registrationViewModel.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the held component to be AppComponentImpl, and a ClassCastException is
        // thrown otherwise.
        viewModelProvider = (app.di.ComponentHolder.component as AppComponentImpl).viewModelProvider.get()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
            super.onGetLayoutInflater(savedInstanceState).cloneInContext(ContextThemeWrapper(requireContext(), R.style.Theme_Pressreader))

    override fun onRefresh() {
        // A consent refresh counts as success, with no archive-login follow-up.
        finishWithResult(Activity.RESULT_OK, false)
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
