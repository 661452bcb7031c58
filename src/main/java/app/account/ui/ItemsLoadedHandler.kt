/*
 * Handles a loaded result for the bundle payment options screen in one of two ways. An empty list
 * shows an account status dialog whose buttons depend on app configuration and authorization
 * state, then finishes the fragment with result code 0. Any other result fills the fragment's
 * recycler view and updates the loading status view. The SearchResultsAdapter is built on the
 * first load and reused afterwards. A null result does nothing.
 */
package app.account.ui

import androidx.appcompat.app.AlertDialog
import app.adapters.AdapterConfig
import app.adapters.SearchResultsAdapter
import app.core.DialogButtonListener
import app.core.Result
import app.di4.PressReaderApp
import app.reader.views.LoadingStatusHelper
import app.services.ServiceProvider
import com.guardian.editions.R

internal class ItemsLoadedHandler(
    private val fragment: BundlePaymentOptionsFragment
) : kotlin.jvm.functions.Function1<Result<*>?, Unit> {
    override fun invoke(input: Result<*>?) {
        input?.let { result ->
            if ((result.data as? List<*>)?.isEmpty() == true) {
                val context = fragment.requireContext()

                val issueName: String = fragment.getString(R.string.smart_edition_name)
                val messageTemplate: String = fragment.getString(R.string.authorization_text)
                // The smart edition name is formatted into the authorization text template.
                val message: String = String.format(messageTemplate, issueName)

                val builder: AlertDialog.Builder = AlertDialog
                    .Builder(fragment.requireActivity(),
                             R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setTitle(fragment.getString(R.string.account_status))
                    .setMessage(message)
                    .setCancelable(true)
                    .setOnCancelListener(DismissOnCancelListener())

                // Offer sign-in / sign-up only when account actions are allowed and the user is not yet authorized
                if (!PressReaderApp.getInstance().getAppConfiguration().account.signInHidden &&
                    ServiceProvider.getActiveService()?.isAuthorized() != true
                ) {
                    val canSignIn = PressReaderApp.getInstance().getAppConfiguration().signIn.enabled
                    val canSignUp = !PressReaderApp.getInstance().getAppConfiguration().signUp.hidden
                    // With both sign-in and sign-up disabled, Cancel is the only button. Otherwise
                    // sign-in takes the positive slot and sign-up the negative, and both can
                    // appear together.
                    if (!canSignIn && !canSignUp) {
                        builder.setNegativeButton(R.string.btn_cancel, DialogButtonListener(0))
                    } else {
                        if (canSignIn) {
                            builder.setPositiveButton(R.string.sing_in,
                                                      ContextNavigationListener(context))
                        }
                        if (canSignUp) {
                            builder.setNegativeButton(R.string.sign_up,
                                                      PromoDialogClickListener(context))
                        }
                    }
                } else {
                    // When account actions are hidden or the user is already authorized, only
                    // Cancel is offered.
                    builder.setNegativeButton(R.string.btn_cancel, DialogButtonListener(0))
                }

                builder.show()
                // The fragment finishes with result code 0 immediately after the dialog is shown,
                // without waiting for a button.
                fragment.finishWithResult(0, null)
            } else {
                val results = result.data as? List<*>
                fragment.recyclerView?.let { rcv ->
                    val adapter = rcv.adapter as? SearchResultsAdapter
                    if (adapter == null) {
                        // A missing SKU id becomes an empty string, and the same callbacks object
                        // is set on both the config and its adapter delegate.
                        val config = AdapterConfig(
                            fragment.viewModel.productSkuId.getValue() ?: ""
                        )
                        val callbacks = PaymentOptionsCallbacks(fragment)
                        config.callbacks = callbacks
                        config.adapterDelegate.callbacks = callbacks
                        val newAdapter = SearchResultsAdapter(config)
                        newAdapter.setItems(results)
                        rcv.adapter = newAdapter
                    } else {
                        adapter.setItems(results)
                    }
                }
                fragment.loadingStatusView?.let { status ->
                    LoadingStatusHelper.showLoadingStatusWithEmpty(
                        result,
                        status,
                        null,
                        fragment.getString(R.string.bundle_empty_result)
                    )
                }
            }
        }
    }
}
