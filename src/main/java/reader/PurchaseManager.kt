package reader

import app.library2.BookPurchaseHandler
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/** Buys and opens issues. */
object PurchaseManager {
    /** The options of buying and opening [info]'s issue, all flags at their defaults. */
    @Suppress("FunctionName")
    @JvmStatic
    fun PurchaseOptions(info: NewspaperInfo): BookPurchaseHandler.PurchaseOptions = BookPurchaseHandler.PurchaseOptions(info)
}
