package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Raise when an account setting of the service has been changed
 */
data class AccountSettingChanged(
        val service: Service
)
