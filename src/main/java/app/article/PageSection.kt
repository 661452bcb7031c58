package app.article

/**
 * Covers a single page by default, because endPage starts as startPage.
 */
data class Section(
        val startPage: IssuePage,
        var endPage: IssuePage = startPage,
        var isSelected: Boolean = false)

/** The table of contents names a section by its file's name. */
typealias PageSection = Section
