package app.library3

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * The library's cleanup rules (job 46): "Remove old issues" keeps the newest issues of a title,
 * an issue kept offline is never removed nor counted, a gift (advice) issue goes once its title has
 * an issue of its own, and a time-limited issue goes when its time is up.
 */
@RunWith(RobolectricTestRunner::class)
class PurgeItemsTest {

    private fun issue(id: String, setUp: Issue.() -> Unit = {}) = Issue().apply { issueId = id; setUp() }

    @Test
    fun purgeKeepsTheNewestIssuesAndThoseMarkedToKeep() {
        app.di4.PressReaderApp.getInstance().getUserSettings().preferences.edit().putInt("Settings.KeepIssues", 1).commit()
        val newest = issue("d00120261214")
        val kept = issue("d00120261213") { preventCleanup = true }
        val oldest = issue("d00120261212")
        val gift = issue("e00220261214") { isAdvice = true }
        val ownIssue = issue("e00220261213")
        val timeUp = issue("f00320261214") { expirationDate = Date(System.currentTimeMillis() - 1000) }
        val items = arrayListOf<Any>(oldest, kept, newest, gift, ownIssue, timeUp)

        MyLibraryCatalog.purgeItems(items)

        assertEquals(listOf(kept, newest, ownIssue), items)
        assertEquals(listOf(true, true, true), listOf(oldest, gift, timeUp).map { it.isDeleted })
    }
}
