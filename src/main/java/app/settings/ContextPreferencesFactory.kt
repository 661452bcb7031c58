package app.settings

import app.di4.ContextModule
import app.push.PushTokenTransfer
import ct.d_2

/** Provides the [PushTokenTransfer] that the authorization manager hands sign-in changes to. */
class ContextPreferencesFactory(private val module: ContextModule) : d_2<PushTokenTransfer> {
    override fun get(): PushTokenTransfer = PushTokenTransfer()
}
