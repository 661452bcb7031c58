package com.evsanor.pressreader.android.oem

import android.os.Looper
import app.di4.PressReaderApp
import app.events.ServiceChangedEvent
import app.startup.AppConfiguration.Strategy
import bus.AppEventBus
import com.evsanor.pressreader.android.core.Service
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splash.SplashState

/**
 * The splash's start (job 2): a skippable splash starts closed unless its sign-in is due; the
 * sign-in shows by its strategy (every time, once, every day, never) while no service is signed
 * in, when a service change finds the splash open; passing the splash is kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    @Test
    fun theSplashClosesOrAsksToSignInByItsSettings() {
        val app = PressReaderApp.getInstance()
        val config = app.appConfiguration
        val prefs = app.userSettings.preferences
        var last: SplashViewModel? = null
        // Each start leaves the bus to the newest view model, as a new Main clears the old one's.
        fun start() = SplashViewModel(config, app.userSettings, app.serviceManager).also { last?.disposables?.dispose(); last = it }
        fun stateAfterAServiceChange(): SplashState? {
            val splash = start()
            AppEventBus.instance.post(ServiceChangedEvent(Service(), null))
            shadowOf(Looper.getMainLooper()).idle()
            return splash.splashState.value
        }

        assertEquals(SplashState.Loading, start().splashState.value)
        config.general.splashSkippable = true
        assertEquals(SplashState.Closed, start().splashState.value)

        config.splashLogin.enabled = true
        assertEquals(SplashState.Loading, start().splashState.value)
        assertEquals(SplashState.Closed, stateAfterAServiceChange())
        config.splashLogin.strategy = Strategy.EveryTime
        assertEquals(SplashState.Authorization, stateAfterAServiceChange())
        prefs.edit().putBoolean("need_to_show_splash_login", false).commit()
        assertEquals(false, start().shouldShowSplashLogin())
        prefs.edit().remove("need_to_show_splash_login").commit()

        config.splashLogin.strategy = Strategy.Once
        prefs.edit().remove("last_time_splash_login_shown").commit()
        assertEquals(SplashState.Authorization, stateAfterAServiceChange())
        assertEquals(false, start().shouldShowSplashLogin())

        config.splashLogin.strategy = Strategy.EveryDay
        prefs.edit().remove("last_time_splash_login_shown").commit()
        assertEquals(SplashState.Authorization, stateAfterAServiceChange())
        assertEquals(false, start().shouldShowSplashLogin())
        prefs.edit().putLong("last_time_splash_login_shown", System.currentTimeMillis() - 2 * 86400000L).commit()
        assertEquals(true, start().shouldShowSplashLogin())

        config.splashLogin.strategy = Strategy.Never
        val splash = start()
        assertEquals(SplashState.Loading, splash.splashState.value)
        splash.passSplash()
        assertEquals(SplashState.Closed, splash.splashState.value)
        assertEquals(SplashState.Closed, start().splashState.value)
    }
}
