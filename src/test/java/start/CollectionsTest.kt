package start

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.actions.EditBookmarkDialog
import app.di4.ServiceLocator
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * In a build whose bookmark tool shows the edit dialog, the article is saved into a collection the
 * user makes there (a name left empty is refused), and the collection is renamed and deleted, each
 * kept on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionsTest : StartedAppTest() {
    @Test
    fun articleIsSavedIntoAMadeCollection() {
        val main = StartedApp.launchSignedIn().get()
        ServiceLocator.getInstance().getAppConfiguration().bookmarks.showEditDialog = true
        val reader = StartedApp.openHomeCard(main, "Storm warning for the coast")
        fun openDialog(): View {
            reader.requireView().findViewById<ViewGroup>(R.id.article_tools_block).getChildAt(1).performClick()
            StartedApp.idle(40)
            return ShadowDialog.getLatestDialog().window!!.decorView
        }
        fun saveName(dialog: View, name: String) {
            (ShadowDialog.getLatestDialog() as EditBookmarkDialog).labelNameInput.editText!!.setText(name)
            dialog.findViewById<View>(R.id.create_label_button).performClick()
            StartedApp.idle(40)
        }

        var dialog = openDialog()
        StartedApp.views(dialog).filterIsInstance<TextView>().first { it.text == "Create new collection" }.performClick()
        saveName(dialog, " ")
        assertEquals("Collection name must not be empty.", (ShadowDialog.getLatestDialog() as EditBookmarkDialog).labelNameInput.error)
        assertEquals(emptyMap<String, Set<String>>(), StartedApp.server.collections("reader"))
        saveName(dialog, "Travel")
        StartedApp.idle(200) { dialog.findViewById<CheckBox>(R.id.selection) != null }
        dialog.findViewById<CheckBox>(R.id.selection).performClick()
        dialog.findViewById<View>(R.id.dialog_done).performClick()
        StartedApp.idle(200) { StartedApp.server.collections("reader")["Travel"].orEmpty().isNotEmpty() && !ShadowDialog.getLatestDialog().isShowing &&
            reader.article!!.subjects.isNotEmpty() }
        assertEquals(mapOf("Travel" to setOf("a2")), StartedApp.server.collections("reader"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // opened again (once the article's collections are reloaded), the article is in it; the collection's options rename it, then delete it
        dialog = openDialog()
        StartedApp.idle(200) { dialog.findViewById<CheckBox>(R.id.selection)?.isChecked == true }
        assertTrue(dialog.findViewById<CheckBox>(R.id.selection).isChecked)
        dialog.findViewById<View>(R.id.more).performClick()
        StartedApp.idle(10)
        saveName(dialog, "Trips")
        StartedApp.idle(200) { StartedApp.server.collections("reader").containsKey("Trips") && StartedApp.texts(dialog).contains("Trips") }
        assertEquals(mapOf("Trips" to setOf("a2")), StartedApp.server.collections("reader"))
        assertTrue(StartedApp.texts(dialog).contains("Trips"))
        dialog.findViewById<View>(R.id.delete).performClick()
        StartedApp.idle(10)
        StartedApp.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle(200) { StartedApp.server.collections("reader").isEmpty() && !StartedApp.texts(dialog).contains("Trips") }
        assertEquals(emptyMap<String, Set<String>>(), StartedApp.server.collections("reader"))
        assertFalse(StartedApp.texts(dialog).contains("Trips"))
    }
}
