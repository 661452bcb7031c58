package newspaper

import app.library2.BookPurchaseHandler
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/** A request to open an issue in the reader. */
object OpenNewspaperRequest {
    /** The options of opening [info]'s issue, all flags at their defaults. */
    @Suppress("FunctionName")
    @JvmStatic
    fun Options(info: NewspaperInfo): BookPurchaseHandler.PurchaseOptions = BookPurchaseHandler.PurchaseOptions(info)
}
