/*
 * Joins freshly loaded issues with custom categories, then ListUpdateMapper applies them to the
 * CatalogLoader. When custom categories are enabled in the app configuration, each call builds a
 * ServiceCatalog, a CategoryParser over empty collections and a TitlesFetcher source. Otherwise
 * jt.s_2.i with an empty list stands in for the categories.
 */
package app.catalog3

import app.core.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.HashMap
import java.util.LinkedList

class CatalogLoadMapper(val catalog: CatalogLoader) : mt.i_2<List<Issue>, jt.s_2<List<Issue>>> {
    override fun apply(newIssues: List<Issue>): jt.s_2<List<Issue>> {
        val categoriesSingle: jt.s_2<List<Any>> = if (ServiceLocator.getInstance().getAppConfiguration().customCategories.enabled) {
            val repository3 = ServiceCatalog(catalog)
            // These collections are fresh on every call, so one apply never sees parser state left
            // by another.
            val entries = LinkedList<Any>()
            val sections = HashMap<String, Any>()
            val categoryEntryBySection = HashMap<Any, HashMap<String, Any>>()
            val bundleItems = HashMap<String, Any>()

            val parent = Category("custom_category_parent", "custom_category_parent")

            val parser = CategoryParser(
                sections,
                categoryEntryBySection,
                repository3,
                entries,
                parent,
                bundleItems
            )

            val source = wt.p_2(TitlesFetcher(repository3))
                .p(fu.a_2.c)
                .j(fu.a_2.b)

            wt.r_2(source, CatalogUiState(0, parser))
        } else {
            jt.s_2.i(emptyList())
        }

        val mapper = ListUpdateMapper(catalog, newIssues)
        @Suppress("UNCHECKED_CAST")
        return wt.r_2(categoriesSingle, mapper) as jt.s_2<List<Issue>>
    }
}
