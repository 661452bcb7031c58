/*
 * Fetches the user profile for the given service through the activity's repository, passing true
 * and then false as its two flags.
 */
package app.ui.main

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.Main

class UserProfileRunnable(
    @JvmField val activity: Main,
    @JvmField val service: Service
) : mt.a_2 {

    override fun run() {
        activity.userProfileRepository.fetchUserProfile(service, true, false)
    }
}
