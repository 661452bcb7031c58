/*
 * Function object that maps an Issue to its cid string and does nothing else.
 */
package app.hub

import com.evsanor.pressreader.android.core.catalog.Issue

internal object CatalogItemToCid : (Issue) -> String {
    override fun invoke(it: Issue): String = it.cid
}
