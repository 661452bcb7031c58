package start

import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.evsanor.pressreader.android.oem.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The settings' choices take effect where the app reads them: "Keep screen on" keeps the page
 * reader awake after a touch, the start screen picked is named on its row, and the theme picked is
 * the one `Main` applies when it starts again.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : StartedAppTest() {
    /** Picks choice [index] of the settings row titled [item]; returns the row's texts after. */
    private fun choose(main: Main, item: String, index: Int): List<String> {
        StartedApp.openTab(main, 3)
        val row = StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it).contains(item) }
        row.performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(choices.getChildAt(index), index, 0)
        StartedApp.idle(10)
        return StartedApp.texts(row)
    }

    @Test
    fun keepScreenOnAndThemeTakeEffect() {
        val main = StartedApp.launchSignedIn().get()
        assertEquals(listOf("Keep screen on", "60 min"), choose(main, "Keep screen on", 4))
        assertEquals(listOf("Start screen", "Home"), choose(main, "Start screen", 1))
        val reader = StartedApp.openReader(main)
        val time = SystemClock.uptimeMillis()
        reader.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, reader.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        choose(main, "Theme", 2)
        Robolectric.buildActivity(Main::class.java).setup()
        StartedApp.idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
