package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import contentserver.ContentServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start command (README): does the host's part under Robolectric and no more. It starts the
 * content-server stand-in and points the app's `server.url` setting at it (with `-Dstart.offline`
 * at a closed local port instead), lets Robolectric create `App` from the manifest, starts `Main`
 * (with `-Dstart.link=URI` as a VIEW intent), steps it to resumed and prints the texts on screen. Run: `mvn test -Dtest=StartLauncher [-Dstart.offline] [-Dstart.link=...]`.
 */
@RunWith(RobolectricTestRunner::class)
class StartLauncher {

    companion object {
        private val server = ContentServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("start.offline") == null) {
                server.start()
                System.setProperty("server.url", server.baseUrl)
            } else {
                System.setProperty("server.url", "http://127.0.0.1:9/")
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val main = Class.forName("com.evsanor.pressreader.android.oem.Main").asSubclass(Activity::class.java)
        val intent = Intent(Intent.ACTION_MAIN)
        System.getProperty("start.link")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(main, intent).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        println("== screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println(it) }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("== dialog")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
