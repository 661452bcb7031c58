package requests

import android.app.Activity
import app.ui.ProgressTransformer
import io.reactivex.Completable
import io.reactivex.CompletableTransformer

/**
 * Runs a campaign request (such as claiming a gifted issue) with [ProgressTransformer]'s progress
 * dialog on [activity] from subscription until it completes, fails or is disposed. Without an
 * activity the request passes through unchanged. Subscribe on the main thread.
 */
class CampaignRequest<T>(private val activity: Activity?) : CompletableTransformer {

    override fun apply(upstream: Completable): reactive.Completable =
        reactive.Completable.wrapSource(
            upstream.toSingleDefault(Unit).compose(ProgressTransformer<Unit>(activity)).ignoreElement()
        )
}
