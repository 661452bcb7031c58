/*
 * Deferred action that maps the user's email subscription flag onto the Braze user. True marks
 * them OPTED_IN rather than SUBSCRIBED, and false marks them UNSUBSCRIBED.
 */
package app.analytics4

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.evsanor.pressreader.android.view.model.UserInfo

class SetEmailSubscriptionAction(@JvmField val user: BrazeUser, @JvmField val userInfo: UserInfo) : () -> Unit {

    override fun invoke() {
        val notificationSubscriptionType = when (userInfo.emailSubscribed) {
            true -> NotificationSubscriptionType.OPTED_IN
            false -> NotificationSubscriptionType.UNSUBSCRIBED
        }
        user.setEmailNotificationSubscriptionType(notificationSubscriptionType)
    }
}
