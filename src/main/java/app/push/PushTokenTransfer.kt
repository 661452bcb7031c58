package app.push

import com.evsanor.pressreader.android.core.Service

/**
 * Carries the sign-in of a deauthorized service over to the next one registered: the token read
 * from the old service before it was removed, the service it goes to, and the providers whose
 * authorization is moved with it.
 */
open class PushTokenTransfer {
    var token: String? = null
    lateinit var to: Service
    val items: MutableList<String> = ArrayList()
}
