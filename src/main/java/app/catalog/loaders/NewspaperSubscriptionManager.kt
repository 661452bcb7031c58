/*
 * Adds a newspaper to the user's server-side list or removes it, as add decides. The request is
 * paired with a SetSubscriptionCallable step and an ErrorHandler around CatalogSubscribeAction.
 * subscribeByCid first loads the Issue by cid, then does the same.
 */
package app.catalog.loaders

import app.analytics.AnalyticsTracker
import app.database.tables.CatalogProvider
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.net.RestRequest

class NewspaperSubscriptionManager {
    /**
     * Both dependencies come from the application singleton when the manager is constructed.
     */
    val repository: CatalogProvider = PressReaderApp.getInstance().libraryRepository

    val adConfig: AnalyticsTracker = PressReaderApp.getInstance().analyticsManager

    fun addOrRemoveNewspaper(service: Service, newspaper: Issue, add: Boolean): rt.a_2 {
        val subscription = rt.h_2(SetSubscriptionCallable(service, newspaper, this, add))
        // add true calls AddByCid and false calls DeleteMyNewspaper; either way the cid goes as a
        // query parameter.
        val request = RestRequest(service, if (add) "mynewspapers/AddByCid" else "mynewspapers/DeleteMyNewspaper")
        request.addQueryParam("cid", newspaper.cid)
        return rt.a_2(subscription, rt.o_2(rt.k_2(request.get()),
                ot.a_2.d, ErrorHandler(0, CatalogSubscribeAction(service, newspaper, this, add)), ot.a_2.c, ot.a_2.c))
    }

    fun subscribeByCid(service: Service, cid: String, add: Boolean): wt.n_2<Issue> {
        return wt.n_2(wt.p_2(CatalogLoadCallable(this, cid)).j(fu.a_2.b)) { newspaper: Issue ->
            addOrRemoveNewspaper(service, newspaper, add)
        }
    }
}
