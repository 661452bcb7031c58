package start

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collections.bookmark.FeedAdapter
import app.di4.PressReaderApp
import app.viewmodel.items.SeparatorItem
import com.evsanor.pressreader.android.mylibrary.DownloadedView
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A long press on a downloaded issue in the library screen selects it and shows the selection
 * toolbar: the lock keeps it offline (and a kept issue can't be deleted), the unlock frees it, and
 * the delete, once confirmed, removes its row and files, also after the row was scrolled out of the
 * list and back. A list left while its saved articles load keeps no loading row.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryEditTest : StartedAppTest() {
    @Test
    fun aLongPressedIssueIsKeptOfflineOrDeleted() {
        StartedApp.server.saveArticle("reader", "Travel", "a2")
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        val issue = StartedApp.downloadIssue(main)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library")))
        fun cells() = StartedApp.views(main.window.decorView).filterIsInstance<MyLibraryListItemView>()
        StartedApp.idle { cells().isNotEmpty() }
        val toolbar = main.findViewById<View>(R.id.toolbar_actions)
        fun kept() = PressReaderApp.getInstance().databaseHelper.readableDatabase
            .rawQuery("SELECT prevent_cleanup FROM my_library_items", null).use { it.moveToFirst(); it.getInt(0) }
        fun longPress() {
            cells().single().performLongClick()
            StartedApp.idle { toolbar.isShown }
            assertTrue(toolbar.isShown)
        }

        longPress()
        assertTrue(toolbar.findViewById<TextView>(R.id.selection_size).text.startsWith("1 / "))
        assertNotNull(cells().single().findViewById<ImageView>(R.id.thumbnail).colorFilter)
        toolbar.findViewById<View>(R.id.lock).performClick()
        StartedApp.idle { !toolbar.isShown }
        assertEquals(1, kept())

        longPress()
        assertFalse(toolbar.findViewById<View>(R.id.delete).isEnabled)
        toolbar.findViewById<View>(R.id.unlock).performClick()
        StartedApp.idle { !toolbar.isShown }
        assertEquals(0, kept())

        // the downloads' row, scrolled out of the list to the saved articles and back, follows the library still
        val list = main.window.decorView.findViewById<RecyclerView>(R.id.recycler_view)
        StartedApp.idle { StartedApp.texts(list).contains("Saved articles") }
        val rowBottom = StartedApp.views(list).filterIsInstance<DownloadedView>().single().bottom
        list.scrollBy(0, rowBottom)
        StartedApp.idle { cells().isEmpty() }
        assertTrue(cells().isEmpty())
        list.scrollBy(0, -rowBottom)
        StartedApp.idle { cells().isNotEmpty() }
        longPress()
        toolbar.findViewById<View>(R.id.delete).performClick()
        StartedApp.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle { cells().isEmpty() }
        assertTrue(cells().isEmpty())
        assertFalse(issue.getDataDir(false).exists())

        // the saved articles load again, and the list goes before their page comes
        val adapter = list.adapter as FeedAdapter
        adapter.refresh()
        list.adapter = null
        StartedApp.idle(30)
        assertTrue(adapter.data.map { it.item }.toString(), adapter.data.none { it.item is SeparatorItem })
    }
}
