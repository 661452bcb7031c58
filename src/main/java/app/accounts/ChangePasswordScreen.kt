package app.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import brivatia.BaseDialogFragment2
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo

/**
 * The change-password screen: a [ChangePasswordView] for the account under "preferred_service",
 * asking for an e-mail too when the profile under "user_info" has none, whose two exits go to
 * [ChangePasswordPresenter].
 */
class ChangePasswordScreen : BaseDialogFragment2() {

    private var passwordView: ChangePasswordView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ChangePasswordView(inflater.context)
        @Suppress("DEPRECATION")
        view.service = arguments?.getParcelable<Service>("preferred_service")
        @Suppress("DEPRECATION")
        view.emailLayoutVisible = arguments?.getParcelable<UserInfo>("user_info")?.let { it.email.isNullOrEmpty() } == true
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
}
