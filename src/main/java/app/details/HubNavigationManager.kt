package app.details

import android.os.Bundle
import app.account.ui.BundlePaymentOptionsFragment
import com.evsanor.pressreader.android.core.RouterFragment
import navigation.NavigationController

/**
 * The screens the publications hub opens (order page, book details, subscription offer), each put
 * on the router it is given through the app's [NavigationController].
 */
class HubNavigationManager(private val controller: NavigationController) {

    /** The order page of [cid] in the service [serviceId] (when one), as of [date] (yyyy-MM-dd). */
    fun openService(router: RouterFragment?, cid: String?, serviceId: Long?, date: String?, requestCode: Int) {
        controller.openNewspaper(router, cid, serviceId?.toString(), date, requestCode)
    }

    /** The details of the book whose cid [args] holds under "book_id". */
    fun openBook(router: RouterFragment?, args: Bundle) {
        controller.openNewspaper(router, args.getString("book_id"), null, null, -1)
    }

    /** The subscription offer with [args] (such as "is_long" and "product_id"). */
    fun openDialog(router: RouterFragment?, args: Bundle) {
        if (router == null) return
        val fragment = BundlePaymentOptionsFragment()
        fragment.arguments = args
        router.addFragment(fragment)
    }

    /** The subscription offer, as [openDialog]. */
    fun open(router: RouterFragment?, args: Bundle) = openDialog(router, args)
}
