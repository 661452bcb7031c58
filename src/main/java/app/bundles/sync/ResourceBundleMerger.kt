/*
 * Merges a bundle catalog resource and a subscription resource into one resource of
 * subscription-bundle pairs. States are checked in a fixed order: Idle on either side wins, then
 * Loading, then Error, and only two successes produce Success.
 */
package app.bundles.sync

import app.core.Resource
import app.core.Result
import app.core.getErrorMessage
import app.core.isError
import app.core.isLoading
import app.core.isRetryableError
import app.core.isSuccess
import app.subscriptions.SubscriptionRecord
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

object ResourceBundleMerger :
    (Resource<List<Bundle>>, Resource<List<SubscriptionRecord>>) -> Resource<List<Pair<SubscriptionRecord, Bundle>>> {
    override fun invoke(
        resourceBundle: Resource<List<Bundle>>,
        resourceUser: Resource<List<SubscriptionRecord>>,
    ): Resource<List<Pair<SubscriptionRecord, Bundle>>> {
        // Idle is checked before loading and error, so an idle side hides a failure on the other
        // side.
        if (resourceBundle is Result.Idle<*> || resourceUser is Result.Idle<*>) return Result.Idle(false)
        val bundles = resourceBundle
        val user = resourceUser

        if (bundles.isLoading || user.isLoading) return Result.Loading()

        // Both the message and the retry flag are built from the two resources together.
        if (bundles.isError() || user.isError()) return Result.Error(
            message = bundles.getErrorMessage(user),
            isRetryable = bundles.isRetryableError(user),
        )

        if (!bundles.isSuccess || !user.isSuccess) return Result.Idle(false)

        // Pairs each subscription with the bundle whose product id matches it
        return Result.Success(
            user.data?.mapNotNull { record ->
                val bundle = bundles.data?.find { it.productId.toInt() == record.subscription.productId }
                if (bundle != null) record to bundle else null
            } ?: return Result.Idle(false),
            false,
        )
    }
}
