package app.account2

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo

/**
 * What the change-password row of the account settings acts on: the service's own page for
 * changing the password, when it has one, else the account and profile that the app's own
 * change-password dialog is opened for.
 */
class AdBlockViewHolder(
    val changePasswordLink: String?,
    val preferredService: Service?,
    val userInfo: UserInfo?
)
