package start

import android.os.SystemClock
import android.view.MotionEvent
import com.evsanor.pressreader.android.NewspaperView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner

/**
 * A downloaded issue opened from My library starts the page reader on its first page, read from
 * the issue's layout; a swipe to the left turns to the next page, which the issue keeps as its
 * reading position, and the toolbar names it. A double tap asks to zoom, which pages without a PDF
 * can't. A reading position past the last page opens the last page.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTest : StartedAppTest() {
    @Test
    fun theReaderOpensAtTheFirstPageAndASwipeTurnsIt() {
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        val issue = reader.issue!!
        val pages = reader.renderView!!
        assertEquals(1, pages.currentPage.pageIndex)
        assertEquals(12, issue.layout!!.getPages(false)!!.size)

        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = pages.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 200f, 0))
        touch(MotionEvent.ACTION_DOWN, 300f)
        for (x in 280 downTo 20 step 20) touch(MotionEvent.ACTION_MOVE, x.toFloat())
        touch(MotionEvent.ACTION_UP, 20f)
        StartedApp.idle(20)
        assertEquals(2, pages.currentPage.pageIndex)
        assertEquals(2, issue.currentPageNumber)
        assertEquals("Monday, 14 December 2026 · Page 2 of 12", reader.toolbar!!.positionView.text.toString())

        // a double tap would zoom into the page's PDF tiles; pages without a PDF say so
        val tap = SystemClock.uptimeMillis()
        fun tapAt(at: Long, action: Int) = pages.dispatchTouchEvent(MotionEvent.obtain(tap, at, action, 150f, 300f, 0))
        tapAt(tap, MotionEvent.ACTION_DOWN)
        tapAt(tap + 50, MotionEvent.ACTION_UP)
        tapAt(tap + 150, MotionEvent.ACTION_DOWN)
        tapAt(tap + 200, MotionEvent.ACTION_UP)
        StartedApp.idle(5)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf(reader.getString(R.string.zoom_unavailable), "OK"), StartedApp.texts(dialog.window!!.decorView))
        dialog.dismiss()

        // a reading position past the last page opens the last page
        issue.currentPageNumber = 99
        val again = Robolectric.buildActivity(NewspaperView::class.java, reader.intent).setup().get()
        StartedApp.idle { again.renderView?.currentPage != null }
        assertEquals(12, again.renderView!!.currentPage.pageIndex)
        assertEquals(12, issue.currentPageNumber)
    }
}
