package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Event message occurs when user launched manual login
 *
 */
data class ManualSignInEvent(val service: Service?)
