package app.database.tables

import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.concurrent.Callable

/** Saves the thumbnail size found for [issue] to the catalog; gives the number of rows changed. */
class CatalogInsertCallable(private val repository: CatalogProvider, private val issue: Issue) : Callable<Int> {
    override fun call(): Int = repository.updatePreviewSize(issue)
}
