/*
 * For a search, returns jt.s_2.i applied to an empty list; otherwise, a request wrapping
 * BundleTitlesCall for the stored service.
 */
package app.search

import app.catalog.loaders.BundleTitlesCall
import com.evsanor.pressreader.android.core.Service

class ServiceRefreshMapper(val service: Service) : (Boolean) -> jt.s_2<*> {
    override fun invoke(forSearch: Boolean): jt.s_2<*> = when {
        forSearch -> jt.s_2.i(emptyList<Any>())
        else -> wt.p_2(BundleTitlesCall(service)).p(fu.a_2.c)
    }
}
