package app.hub

import app.catalog4.CatalogRepository

/** Asks the books catalog whether books can be searched, before the search screen sets up its result pages. */
class SearchAuthService(private val booksRepository: CatalogRepository) {

    /** True when the user has access to books: the books catalog's [CatalogRepository.hasAccess]. */
    fun checkAuthentication(): jt.s_2<Boolean> = booksRepository.hasAccess()
}
