/*
 * Deferred action that copies the user's last name onto the Braze user when invoked.
 */
package app.analytics4

import com.braze.BrazeUser
import com.evsanor.pressreader.android.view.model.UserInfo

class SetLastNameAction(@JvmField val user: BrazeUser, @JvmField val userInfo: UserInfo) : () -> Unit {

    override fun invoke() {
        user.setLastName(userInfo.lastName)
    }
}
