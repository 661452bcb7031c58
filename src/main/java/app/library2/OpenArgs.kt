package app.library2

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/**
 * What an issue is opened with.
 */
object OpenArgs {
    @Suppress("FunctionName")
    fun PurchaseOptions(newspaperInfo: NewspaperInfo): BookPurchaseHandler.PurchaseOptions =
        BookPurchaseHandler.PurchaseOptions(newspaperInfo)
}
