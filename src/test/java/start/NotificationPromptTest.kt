package start

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Catalog asks once for the permission to post notifications (Android 13 and later): its
 * prompt's Allow asks the system, and the system's answer closes the prompt.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest : StartedAppTest() {
    @Test
    fun theCatalogAsksOnceToPostNotifications() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.openTab(main, 1)
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Allow notifications") }

        // The prompt's title has the drop shadow of the app's other prompts.
        assertTrue(StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Stay informed" }.shadowRadius > 0f)
        var allow: View = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Allow notifications" }
        while (!allow.hasOnClickListeners()) allow = allow.parent as View
        allow.performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // the system answers as the user allowed it
        shadowOf(main).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        StartedApp.idle(20)
        assertFalse(StartedApp.texts(main.window.decorView).contains("Allow notifications"))

        // the Catalog opened again doesn't ask again
        StartedApp.openTab(main, 0)
        StartedApp.openTab(main, 1)
        StartedApp.idle(200) { StartedApp.texts(main.window.decorView).contains("Daily Courier") }
        assertTrue(StartedApp.texts(main.window.decorView).contains("Daily Courier"))
        assertFalse(StartedApp.texts(main.window.decorView).contains("Allow notifications"))
    }
}
