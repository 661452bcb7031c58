package settings

import app.di4.PressReaderApp

/**
 * The "do reset_activation" debug command: forgets every activated service, so the device
 * activates again on the next request.
 */
class ResetActivationAction(@Suppress("unused") private val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        PressReaderApp.getInstance().getServiceManager().reset()
    }
}
