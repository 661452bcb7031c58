package app.contents

import app.article.IssueLayout
import app.article.PageSection
import java.util.concurrent.Callable

/**
 * Builds the table of contents of [model]'s issue: one section per run of pages in the same
 * section, from its first to its last page. A page without a section name does not end a run.
 * The issue's layout is read from disk when it is not loaded yet; without one there are no
 * sections.
 */
class ModelLoader(private val model: MenuItemActions) : Callable<List<PageSection>> {

    override fun call(): List<PageSection> {
        val issue = model.issue
        val layout = issue.issueLayout ?: IssueLayout.load(issue)?.also { issue.issueLayout = it }
        val pages = layout?.getPages(false) ?: return emptyList()
        val sections = ArrayList<PageSection>()
        for (page in pages) {
            val current = sections.lastOrNull()
            if (current != null && (page.section.isNullOrEmpty() || page.section == current.startPage.section)) {
                current.endPage = page
            } else {
                sections.add(PageSection(page))
            }
        }
        return sections
    }
}
