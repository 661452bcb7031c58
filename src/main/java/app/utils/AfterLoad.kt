package app.utils

import app.catalog3.CatalogLoader
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Runs after a load has succeeded. Type 1 records the fetched catalog items on their loader.
 */
class AfterLoad(val type: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val issues = t as List<Issue>
                (target as CatalogLoader).updateIssueDates(issues)
            }
            else -> Unit
        }
    }
}
