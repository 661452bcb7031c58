package listeners

import android.os.Bundle
import android.view.View
import app.core.CatalogItem
import app.di4.PressReaderApp
import navigation.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The listen button of a library item: opens the radio on the main router, reading [item]'s issue
 * (its cid and its issue date as yyyyMMdd) of the service [serviceName].
 */
class ListenClickHandler(
    private val activity: MainActivity,
    private val item: CatalogItem,
    private val serviceName: String?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val router = activity.getMainRouter() ?: return
        val args = Bundle().apply {
            putString("issue_cid", item.cid)
            item.issueDate?.let { putString("issue_date", SimpleDateFormat("yyyyMMdd", Locale.US).format(it)) }
            putString("issue_service_name", serviceName)
        }
        router.addFragment(PressReaderApp.instance().router().fragmentFactory.createPromoFragment(args))
    }
}
