/*
 * Turns a bundles Result into a Single of bundles. A Success yields its data at once, and any
 * other state fetches the list again with ServiceBundlesCallable on the io scheduler.
 */
package app.bundles.sync

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import app.core.Result
import app.loaders.ServiceBundlesCallable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class LoadPublicationsMapper(
    private val manager: CatalogBundlesManager,
    private val service: Service,
) : (Result<List<Bundle>>) -> Single<List<Bundle>> {
    override fun invoke(result: Result<List<Bundle>>) = when(result){
        is Result.Success -> Single.just(result.data)
        else -> Single.fromCallable(
            ServiceBundlesCallable(
                service
            )
        ).subscribeOn(Schedulers.io())
    }

}
