package start

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The start command (README): does the host's part under Robolectric and no more. It starts the
 * content-server stand-in and points the app's `server.url` setting at it (with `-Dstart.offline`
 * at a closed local port instead), lets Robolectric create `App` from the manifest, starts `Main`
 * (with `-Dstart.link=URI` as a VIEW intent), steps it to resumed, prints the texts on screen and
 * saves a PNG of it as `target/start.png`. Run: `mvn test -Dtest=StartLauncher [-Dstart.offline] [-Dstart.link=...]`.
 *
 * A link opens once the first launch's sign-in is done, so with `-Dstart.link` the stand-in holds
 * the example of the README (the tests' service, user, titles and articles, with an article of an
 * issue and a saved collection) and the launcher signs its user in at the prompt, as the user would;
 * it does the system's part for the download service that an issue's order screen binds, as the
 * tests do.
 *
 * Robolectric's legacy graphics paint no pixels (and its native graphics have no Linux Arm
 * library), so the PNG is drawn here with java.awt from the laid-out views: backgrounds of plain
 * colour, a frame for each image, and each text in its colour and size; a showing dialog is drawn
 * centred over the dimmed screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartLauncher {

    companion object {
        private val server = ContentServer()
        private val link: String? = System.getProperty("start.link")

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("start.offline") != null) {
                System.setProperty("server.url", "http://127.0.0.1:9/")
            } else if (link != null) {
                StartedApp.startServer()
                StartedApp.server.addArticle("123", "Lighthouse keeper retires", "After forty years.", "d001", "20261214")
                StartedApp.server.saveArticle("reader", "Travel", "a1")
            } else {
                server.start()
                System.setProperty("server.url", server.baseUrl)
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            StartedApp.server.stop()
        }
    }

    @Test
    fun start() {
        val main = Class.forName("com.evsanor.pressreader.android.oem.Main").asSubclass(Activity::class.java)
        val intent = Intent(Intent.ACTION_MAIN)
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        if (link != null) StartedApp.bindableDownloads()
        val activity = Robolectric.buildActivity(main, intent).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        if (link != null) {
            StartedApp.signIn(activity as com.evsanor.pressreader.android.oem.Main, "reader", "secret")
            StartedApp.idle()
        }
        println("== screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println(it) }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("== dialog")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
        savePng(activity.window.decorView, dialog?.takeIf { it.isShowing }?.window?.decorView, File("target/start.png"))
    }

    private fun savePng(screen: View, dialog: View?, file: File) {
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        paint(g, screen, 0, 0)
        if (dialog != null) {
            g.color = Color(0, 0, 0, 128)
            g.fillRect(0, 0, image.width, image.height)
            val x = (image.width - dialog.width) / 2
            val y = (image.height - dialog.height) / 2
            g.color = Color.WHITE
            g.fillRect(x, y, dialog.width, dialog.height)
            paint(g, dialog, x, y)
        }
        file.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
        println("== saved ${file.path}")
    }

    private fun paint(g: Graphics2D, view: View, parentX: Int, parentY: Int) {
        if (view.visibility != View.VISIBLE || view.width == 0 || view.height == 0) return
        val x = parentX + view.left - ((view.parent as? View)?.scrollX ?: 0)
        val y = parentY + view.top - ((view.parent as? View)?.scrollY ?: 0)
        (view.background as? ColorDrawable)?.let {
            g.color = Color(it.color, true)
            g.fillRect(x, y, view.width, view.height)
        }
        if (view is ImageView && view.drawable != null) {
            g.color = Color.LIGHT_GRAY
            g.drawRect(x, y, view.width - 1, view.height - 1)
        }
        if (view is TextView && !view.text.isNullOrBlank()) {
            g.color = Color(view.currentTextColor, true)
            g.font = Font(Font.SANS_SERIF, if (view.typeface?.isBold == true) Font.BOLD else Font.PLAIN, view.textSize.toInt().coerceAtLeast(8))
            val line = g.fontMetrics
            view.text.toString().lines().forEachIndexed { i, text ->
                g.drawString(text, x + view.paddingLeft, y + view.paddingTop + line.ascent + i * line.height)
            }
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { paint(g, view.getChildAt(it), x, y) }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
