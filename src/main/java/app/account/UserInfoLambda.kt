/*
 * Refreshes the fragment's displayed user info on each new UserInfo. It is skipped when the
 * fragment has no view yet or anymore.
 */
package app.account

import com.evsanor.pressreader.android.view.model.UserInfo

class UserInfoLambda(
    private val fragment: AccountFragment,
) : (UserInfo) -> Unit {
    override fun invoke(
        userInfo: UserInfo
    ) {
        val view = fragment.view
        if(view != null) {
            fragment.refreshUserInfo(view)
        }
    }

}
