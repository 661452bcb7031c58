package app.common

import radio.ui.RadioFragment

/**
 * Retries the text-to-speech data install after the check found no voice data. [kind] 1, the one
 * in use, takes the player screen as [target]; the installer's result comes back to it as request
 * 10000.
 */
class RetryInstallRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        (target as RadioFragment).startTtsInstall(10000)
    }
}
