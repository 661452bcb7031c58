/*
 * Acts as a Service update callback: shows the avatar anchor, binds the avatar to it, then sets
 * the upload presenter's service to currentService when not null.
 */
package app.account

import android.view.View
import com.evsanor.pressreader.android.core.Service

class AvatarServiceUpdateLambda(
    private val fragment: AccountFragment,
    private val anchorView: View,
) : (Service) -> Unit {
    override fun invoke(service: Service) {
        fragment.apply {
            showAvatarAnchor(anchorView)
            bindAvatar(anchorView)
            currentService?.let {
                avatarUploadPresenter.service = it
            }
        }
    }
}
