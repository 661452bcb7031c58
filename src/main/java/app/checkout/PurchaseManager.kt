package app.checkout

import app.core.ProductCatalog
import app.library2.BookPurchaseHandler
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import io.reactivex.Single

/** The component's purchase manager: buying options and the loading of what the user has bought, through [reader.PurchaseManager]. */
class PurchaseManager {
    /** The options of buying and opening [info]'s issue. */
    fun purchaseOptions(info: NewspaperInfo): BookPurchaseHandler.PurchaseOptions =
        reader.PurchaseManager.PurchaseOptions(info)

    /** What the user has bought on each of [services], loaded in the background. */
    fun loadPurchases(services: List<Service>): Single<List<ProductCatalog>> =
        reader.PurchaseManager.loadAsync(services)
}
