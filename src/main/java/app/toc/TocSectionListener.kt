/*
 * Handles a table of contents choice by reporting the section's start page to the popup's
 * listener, then dismissing the popup.
 */
package app.toc

import app.article.PageSection

class TocSectionListener(private val popup: TocPopup) : TocAdapter.TocItemListener {

    override fun onItemSelected(section: PageSection) {
        popup.listener.onSectionSelected(section.startPage)
        popup.dismiss()
    }

}
