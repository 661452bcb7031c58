/*
 * Serves two unrelated callbacks through one untyped target. For service selection the target must
 * be an AuthorizationFragment, and for c it must be a search ResultGroup. A wrong target throws on
 * the cast.
 */
package app.authorization

import android.app.Activity
import app.auth.AuthorizationPresenter
import com.evsanor.pressreader.android.core.Service
import app.search.helpers.SearchResultsAdapter

internal class ServiceAuthCallback(
    private val target: Any
) : AuthorizationPresenter.ServiceSelectionListener, mt.c_2<Any?, Any?, Any?> {
    override fun onServiceSelected(service: Service?, updateDb: Boolean) {
        val owner = target as AuthorizationFragment
        if (updateDb) {
            // With updateDb set, a null service throws here.
            owner.viewModel.analyticsService.trackSignIn(service!!, "email")
        }
        owner.finishWithResult(Activity.RESULT_OK, false)
    }

    /**
     * With first empty and second [a, b], items ends as [a, b].
     */
    override fun c(first: Any?, second: Any?): Any? {
        val group = target as SearchResultsAdapter.ResultGroup
        val list = first as List<*>?
        val fallback = second as List<*>?
        group.payload.items = list
        // Falls back to the second list when the first one has no items
        if (list == null || list.isEmpty()) {
            group.payload.items = fallback
        }
        return group
    }
}
