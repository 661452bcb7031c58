package com.evsanor.pressreader.android.oem

/**
 * What the splash shows under the logo: the sign-in offer, or the subscription summary.
 */
sealed class SplashInfo {
    class Login : SplashInfo()

    class Info(
        @JvmField val nextIssueIn: Any?,
        @JvmField val isTrial: Boolean,
        @JvmField val showSubscribe: Boolean
    ) : SplashInfo()
}
