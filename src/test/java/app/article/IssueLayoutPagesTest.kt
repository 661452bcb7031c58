package app.article

import androidx.appcompat.app.AppCompatActivity
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The pages the page slider groups its sections by (job 29): each page without a section, and the
 * first page of each run of one section; a right-to-left issue lists them from its last page. The
 * slider puts each page under its section's first page, and a page without a section (a cover)
 * stands alone. The articles a page keeps from the issue's layout.xml: those with more text than
 * the configuration's text limit.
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

    @Test
    fun theSliderGroupsPagesUnderTheirSectionAndACoverAlone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Pressreader)
        fun groups(vararg sections: String?): List<List<Int>> {
            val issue = app.library3.Issue()
            issue.layout = layout(false, *sections)
            val slider = PageSliderView(activity, null)
            slider.setDocument(issue)
            return slider.pageSliderController.pageGroups.toSortedMap().values.map { group -> group.map { it.pageIndex } }
        }
        assertEquals(listOf(listOf(1, 2), listOf(3), listOf(4, 5)), groups("News", "News", "Business", "Sport", "Sport"))
        assertEquals(listOf(listOf(1), listOf(2, 3), listOf(4)), groups(null, "News", "News", "Business"))
    }

    @Test
    fun anArticleUnderTheTextLimitIsLeftOffItsPage() {
        val issue = app.library3.Issue()
        issue.issueId = "d00120261214"
        issue.baseDir = java.nio.file.Files.createTempDirectory("issue").toFile()
        issue.flags.set(8)
        fun article(id: String, title: String) =
            "<article id=\"$id\" uid=\"${java.util.UUID.randomUUID()}\"><title><text>$title</text><rect>0 0 60 10</rect></title><text file=\"$id.txt\"/></article>"
        val layoutXml = "<issue version=\"1\"><page number=\"1\" rect=\"0 0 60 80\" zoom_scales=\"1,2\">" +
            article("short", "Brief") + article("long", "Harbour bridge reopens") + "</page></issue>"
        java.util.zip.ZipOutputStream(java.io.FileOutputStream(issue.zipFile)).use { zip ->
            for ((name, text) in listOf("layout.xml" to layoutXml, "short.txt" to "Ten chars.", "long.txt" to "The bridge opened to traffic again this morning.")) {
                zip.putNextEntry(java.util.zip.ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        app.di4.PressReaderApp.getInstance().appConfiguration.textLimits.maxLength = 20
        assertEquals(listOf("long"), IssueLayout.load(issue)!!.getPage(1)!!.areas.map { it.name })
    }
}
