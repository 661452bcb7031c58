/*
 * Runs a sign-in flow with no layout of its own. Once the view exists, it asks the view model for
 * the current service and a sign-in option, starts that option's task and, on success, hands the
 * returned key to an AuthorizationPresenter. onAttach must run first, because it fills in the
 * factory used to build the view model and creates the presenter. Failure and dismissal, whether
 * they come from the task or from the presenter, hide the progress dialog and finish the fragment.
 * Results from the provider's screen are forwarded through onActivityResult.
 */
package app.di6

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.x0_2
import androidx.lifecycle.c1_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.AuthorizationPresenter
import app.auth.oauth.SignInOption
import app.component.AppBootstrap
import app.navigation.NavigationController
import com.google.firebase.messaging.c0_2
import brivatia.BaseDialogFragment2
import y.l0_2

class SignInFragment : BaseDialogFragment2() {
    /**
     * Set in onAttach from the app component; the factory lambda given for viewModel reads it, so
     * the view model can be built only after attach.
     */
    lateinit var viewModelProvider: androidx.lifecycle.ViewModelProvider.Factory

    /**
     * Assigned in onAttach only when AppBootstrap has an app component.
     */
    lateinit var navigationController: NavigationController

    /**
     * Created in onAttach for the host activity; onSuccess installs its listeners and starts
     * authorization on it.
     */
    lateinit var checker: AuthorizationPresenter

    // The view model store owner is resolved lazily, on first access of the view model
    private val viewModel = run {
        // NONE means no locking, which relies on the callbacks that read the view model running on
        // one thread.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer.invoke() }
        // The three lambdas supply the owner's store, the owner's default creation extras and the
        // factory injected in onAttach.
        x0_2.a(this, SignInViewModel::class,
                { owner.value.viewModelStore },
                {
                    // Uses empty creation extras when the owner is not a HasDefaultViewModelProviderFactory.
                    val value = owner.value
                    (if (value is HasDefaultViewModelProviderFactory) value.defaultViewModelCreationExtras else null) ?: CreationExtras.Empty
                },
                { viewModelProvider })
    }

    /**
     * Declared after viewModel but read only inside the owner lambda, so it is initialized by the
     * time that lambda runs; the owner is this fragment itself.
     */
    private val ownerProducer = { this as ViewModelStoreOwner }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If there is no bootstrap instance or no app component, neither the factory nor
        // navigationController is assigned.
        val appComponent = AppBootstrap.instance?.appComponent
        if (appComponent != null) {
            viewModelProvider = appComponent.viewModelFactoryProvider.get()
            val navigationController = appComponent.component.navigationController()
            l0_2.b(navigationController)
            this.navigationController = navigationController
        }
        // Runs in both branches, so navigationController must already hold a value when no
        // component was found.
        checker = navigationController.createAuthorizationPresenter(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Nothing is inflated; the fragment's work starts in onViewCreated.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel: SignInViewModel = viewModel.value
        // Without a current service, nothing is started and the fragment is not finished here.
        val serviceMetadata = viewModel.serviceManager.getCurrentService() ?: return
        // The option is what ku.b0_2.H returns for the providers registered under "signIn". A null
        // result ends setup the same way, and a non-null value that is not a SignInOption makes
        // the cast throw ClassCastException.
        val signInOption =
                ku.b0_2.H(viewModel.clientConfigRepository.providersFor("signIn").values) as SignInOption?
                        ?: return

        // The third argument is true exactly when the current service is not yet authorized.
        val disposable = signInOption.createTask(
                requireActivity(),
                serviceMetadata,
                !serviceMetadata.isAuthorized(),
                null,
                object : SignInOption.DismissableResultListener, SignInOption.ResultListener {
                    // message and silent are ignored; a failure closes the screen the same way as
                    // a dismissal.
                    override fun onFailure(message: String, silent: Boolean) {
                        hideProgressDialog()
                        finish()
                    }

                    override fun onSuccess(authKey: String) {
                        // All three presenter listeners are set before authorizeCurrentService, so
                        // anything it reports during the call reaches this fragment.
                        checker.progressListener = object : AuthorizationPresenter.ProgressListener {
                            override fun onShow() {
                                this@SignInFragment.showProgressDialog()
                            }

                            override fun onHide() {
                                hideProgressDialog()
                            }
                        }
                        checker.resultListener = c0_2(this@SignInFragment)
                        checker.dismissListener = ProgressCallback(this@SignInFragment)

                        // Pairs the key from the sign-in option with the device id from the cached
                        // general info.
                        checker.authorizeCurrentService(authKey, viewModel.generalInfo.deviceId)
                    }

                    override fun onDismiss() {
                        hideProgressDialog()
                        finish()
                    }
                }
        )

        // Only a non-null task handle is kept in subscription.
        if (disposable != null) {
            subscription.add(disposable)
        }
    }

    /** The provider's login screen answers here (Main hands its results to the top screen). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading viewModel.value here builds the view model if onViewCreated has not done so yet,
        // so the factory from onAttach must already be set.
        viewModel.value.clientConfigRepository.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
