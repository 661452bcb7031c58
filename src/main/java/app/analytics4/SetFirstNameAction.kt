/*
 * Deferred action that copies the user's first name onto the Braze user when invoked.
 */
package app.analytics4

import com.braze.BrazeUser
import com.evsanor.pressreader.android.view.model.UserInfo

class SetFirstNameAction(@JvmField val user: BrazeUser, @JvmField val userInfo: UserInfo) : () -> Unit {

    override fun invoke() {
        user.setFirstName(userInfo.firstName)
    }
}
