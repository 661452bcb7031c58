package app.article

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The pages the page slider groups its sections by (job 29): each page without a section, and the
 * first page of each run of one section; a right-to-left issue lists them from its last page.
 */
@RunWith(RobolectricTestRunner::class)
class IssueLayoutPagesTest {

    private fun layout(rightToLeft: Boolean, vararg sections: String?) = IssueLayout().also { layout ->
        layout.rightToLeft = rightToLeft
        layout.pages = sections.mapIndexed { i, name ->
            IssuePage().apply { pageIndex = i + 1; section = name; this.layout = layout }
        }.toMutableList()
    }

    @Test
    fun sectionRunsKeepTheirFirstPageAndRightToLeftReverses() {
        val sections = arrayOf("News", "News", null, "News", "Business", "", "News")
        assertEquals(listOf(1, 3, 5, 6, 7), layout(false, *sections).pagesInOrder.map { it.pageIndex })
        assertEquals(listOf(7, 6, 5, 3, 1), layout(true, *sections).pagesInOrder.map { it.pageIndex })
        assertEquals(listOf(1, 3, 4), layout(false, "A", "A", "B", "", "B").pagesInOrder.map { it.pageIndex })
        assertEquals(listOf(3, 2, 1), layout(true, "A", "B", "C").getPages(true)!!.map { it.pageIndex })
    }
}
