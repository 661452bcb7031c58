package app.catalog3

import com.evsanor.pressreader.android.core.catalog.Issue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The catalog's latest issues as get-latest-issue-info answers them (jobs 16, 20, 21): cids are
 * lower-cased, an entry without a readable date is left out, the expunge id wins over the
 * expunge version, and the activation time and preview size are read.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogParserTest {
    private fun parse(cids: String): List<Issue> {
        val answer = "<response><cids>$cids</cids></response>"
        val element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(answer.byteInputStream()).documentElement
        @Suppress("UNCHECKED_CAST")
        return CatalogParser(xml.XmlDocument(element)).call() as List<Issue>
    }

    @Test
    fun latestIssuesAreReadEntryByEntry() {
        val issues = parse(
            "<cid><cid>D001</cid><date>2026-12-14</date><activated>2026-12-14 06:30:00</activated>" +
                "<expunge-version>3</expunge-version><expunge-id>x9</expunge-id><width>800</width><height>1100</height></cid>" +
                "<cid><cid>m002</cid></cid>" +
                "<cid><cid>n003</cid><date>14.12.2026</date></cid>" +
                "<cid><cid>p004</cid><date>2026-12-10</date><expunge-version>3</expunge-version></cid>"
        )
        assertEquals(listOf("d001", "p004"), issues.map { it.cid })
        val first = issues[0]
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-14"), first.latestDate)
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2026-12-14 06:30:00"), first.activatedDate)
        assertEquals(listOf("x9", "3"), issues.map { it.expungeVersion })
        assertEquals(listOf(800, 1100), listOf(first.previewWidth, first.previewHeight))
    }
}
