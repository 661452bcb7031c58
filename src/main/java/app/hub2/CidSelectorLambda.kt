/*
 * Selects a newspaper hub item's cid, for joining cid lists.
 */
package app.hub2

import com.evsanor.pressreader.android.publications.model.HubItem

internal object CidSelectorLambda : (HubItem.Newspaper) -> String {
    override fun invoke(it: HubItem.Newspaper) = it.newspaper.cid
}
