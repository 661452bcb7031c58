package app.galsalix

import android.content.DialogInterface

/**
 * The progress shown while a gift's link loads was cancelled: the cell's pending work, the link
 * request among it, is dropped.
 */
class DialogCancelListener(private val holder: GiftViewHolder) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        holder.progressDialog = null
        holder.disposables.d()
    }
}
