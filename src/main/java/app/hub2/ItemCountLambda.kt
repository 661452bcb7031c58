/*
 * On a successful collection result, passes the group's size, or null for a null group, to
 * badgeCount.l; other results are ignored.
 */
package app.hub2

import app.core.Result
import app.core.isSuccess
import app.collections.model.CollectionGroup

internal class ItemCountLambda(private val viewModel: HubViewModel) : (app.core.Result<CollectionGroup?>) -> Unit {
    override fun invoke(it: Result<CollectionGroup?>) {
        if (it.isSuccess) {
            viewModel.badgeCount.l(it.data?.size)
        }
    }
}
