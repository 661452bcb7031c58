package start

import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reader toolbar's contents button lists the issue's sections with their pages; a section opens at its first page, and back closes the reader. */
@RunWith(RobolectricTestRunner::class)
class ContentsTest : StartedAppTest() {
    @Test
    fun aSectionPickedInTheContentsOpens() {
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        StartedApp.idle(20)
        reader.findViewById<View>(R.id.tools_toc).performClick()
        var popup: PopupWindow? = null
        StartedApp.idle { popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow; popup?.isShowing == true }
        val list = popup!!.contentView.findViewById<RecyclerView>(R.id.recycler)
        StartedApp.idle { list.childCount == 3 }
        assertEquals(listOf("News", "1 - 4", "Business", "5 - 8", "Sport", "9 - 12"), StartedApp.texts(list))

        StartedApp.views(list).first { it.hasOnClickListeners() && StartedApp.texts(it).contains("Business") }.performClick()
        StartedApp.idle(20)
        assertFalse(popup!!.isShowing)
        assertEquals(5, reader.renderView!!.currentPage.pageIndex)
        assertEquals(5, reader.issue!!.currentPageNumber)

        reader.findViewById<View>(R.id.back).performClick()
        StartedApp.idle(5)
        assertTrue(reader.isFinishing)
    }
}
