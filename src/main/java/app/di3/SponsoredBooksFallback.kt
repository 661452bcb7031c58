package app.di3

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * When the sponsored books can't be updated, the failure is logged and the library goes on with
 * the books it has.
 */
class SponsoredBooksFallback private constructor() : Function<Throwable, SingleSource<Unit>> {
    override fun apply(error: Throwable): SingleSource<Unit> {
        xz.a_2.a(error)
        return Single.just(Unit)
    }

    companion object {
        @JvmField
        val INSTANCE = SponsoredBooksFallback()
    }
}
