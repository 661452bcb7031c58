/*
 * Forwards a click to the owning fragment's avatar presenter's selectAvatar call.
 */
package app.account

import android.view.View

class AvatarUploadClickListener(
    val owner: AccountFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.avatarUploadPresenter.selectAvatar()
    }
}
