/*
 * On click, dispatches OpenLink with the catalog URL, but only when the service is signed in and
 * the URL is not null.
 */
package app.account2

import android.view.View
import app.core.ProductCatalog
import com.evsanor.pressreader.android.core.Service

class ServiceInfoClickListener(
    private val detail: ProductCatalog,
    private val service: Service,
    private val host: FlowViewModel
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val url = detail.url
        if (service.isSignedIn() && url != null) {
            host.dispatch(Actions.OpenLink(url))
        }
    }
}
