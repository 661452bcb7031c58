package app.common

import com.evsanor.pressreader.android.core.Service

/** Events that the purchase screens post on the event bus. */
object PaymentEvents {

    /** The checkout closed for [service]; [issueCid] names the issue it was opened for, if any. */
    class ServiceChangedEvent(val service: Service, val issueCid: String?)
}
