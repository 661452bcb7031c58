package start

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The account's devices, as the settings' debug command "open device_management" opens them (the
 * debug section shows after three quick taps on the version): the list from get-activations, and a
 * device deauthorized there is signed out on the server and leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
class DevicesTest : StartedAppTest() {
    @Test
    fun aDeauthorizedDeviceLeavesTheList() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.server.activateDevice("reader", "Tablet")
        StartedApp.openTab(main, 3)
        fun row(text: String): View = StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it).contains(text) }
        repeat(3) { row("Version").performClick() }
        StartedApp.idle(5)
        row("Command").performClick()
        StartedApp.idle(5)
        val command = ShadowDialog.getLatestDialog() as AlertDialog
        StartedApp.views(command.window!!.decorView).filterIsInstance<EditText>().single().setText("open device_management")
        command.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Tablet") }
        assertEquals(2, StartedApp.server.activatedDevices("reader").size)

        row("Tablet").performClick()
        StartedApp.idle(5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartedApp.idle { !StartedApp.texts(main.window.decorView).contains("Tablet") }
        assertFalse(StartedApp.texts(main.window.decorView).contains("Tablet"))
        assertEquals(1, StartedApp.server.activatedDevices("reader").size)
        assertFalse(StartedApp.server.activatedDevices("reader").contains("Tablet"))
    }
}
