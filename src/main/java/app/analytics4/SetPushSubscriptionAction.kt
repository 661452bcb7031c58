package app.analytics4

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import kotlin.jvm.internal.Ref

class SetPushSubscriptionAction(@JvmField val user: BrazeUser, @JvmField val subscribed: Ref.BooleanRef) : () -> Unit {

    override fun invoke() {
        // The flag is read when the action runs, not when it is created
        val notificationSubscriptionType = if (subscribed.element) {
            // Push uses plain subscribed, unlike the opted-in state set for email.
            NotificationSubscriptionType.SUBSCRIBED
        } else {
            NotificationSubscriptionType.UNSUBSCRIBED
        }
        user.setPushNotificationSubscriptionType(notificationSubscriptionType)
    }
}
