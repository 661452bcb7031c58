/*
 * Acts as a Service callback: shows and binds the account fragment's avatar on the anchor view,
 * then gives the upload presenter the fragment's currentService unless that is null.
 */
package app.account

import android.view.View
import com.evsanor.pressreader.android.core.Service

class AvatarServiceLambda(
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
