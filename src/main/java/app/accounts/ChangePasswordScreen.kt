package app.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import brivatia.BaseDialogFragment2
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.evsanor.pressreader.android.core.Service
import navigation.RouterNavigator

/**
 * The change-password screen: a [ChangePasswordView] for the account under "preferred_service".
 * Both exits clear the input before closing; a changed password is told to the router's listeners
 * under "account_update_key" (true under "account_update_value").
 */
class ChangePasswordScreen : BaseDialogFragment2(), ChangePasswordView.Listener {

    private var passwordView: ChangePasswordView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ChangePasswordView(inflater.context)
        @Suppress("DEPRECATION")
        view.service = arguments?.getParcelable<Service>("preferred_service")
        view.setListener(ChangePasswordPresenter(this))
        passwordView = view
        return view
    }

    override fun onDestroyView() {
        passwordView = null
        super.onDestroyView()
    }

    /** Empties the form. */
    fun clearInput() {
        passwordView?.clearInput()
    }

    override fun onPasswordChanged() {
        clearInput()
        routerFragment?.let { router ->
            val result = Bundle()
            result.putBoolean("account_update_value", true)
            RouterNavigator.navigate(result, router, "account_update_key")
        }
        dismiss()
    }

    override fun close() {
        clearInput()
        dismiss()
    }
}
