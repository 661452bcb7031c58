package app.avatar

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.core.Service

/**
 * Lets the user pick a new profile picture for [service] from the device's images. The picker's
 * answer comes back to [fragment] under [REQUEST_PICK_AVATAR].
 */
class AvatarUploadPresenter(private val fragment: Fragment) {

    @JvmField
    val context: Context = fragment.requireContext().applicationContext

    /** The account whose picture is changed. */
    var service: Service? = null

    /** Opens the image picker; does nothing while no account is set. */
    fun selectAvatar() {
        if (service == null) return
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_AVATAR)
    }

    companion object {
        const val REQUEST_PICK_AVATAR = 7301
    }
}
