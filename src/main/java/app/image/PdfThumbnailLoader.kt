/*
 * Runs the base PDF thumbnail load, then posts the given RadioPagePreviewTask, kept as a Runnable,
 * as a completion callback once the base run returns.
 */
package app.image

import android.widget.ImageView
import app.library3.Issue
import com.google.android.gms.internal.play_billing.d1_2
import ep.odyssey.PdfDocument
import melviria.RadioPagePreviewTask

internal class PdfThumbnailLoader(
    document: PdfDocument?,
    view: ImageView,
    issue: Issue?,
    width: Int,
    height: Int,
    postExecute: RadioPagePreviewTask
) : BasePdfThumbnailLoader(document, view, issue, width, height) {
    val postExecute: Runnable = postExecute

    override fun run() {
        super.run()
        d1_2.a()
        d1_2.a.post(this.postExecute)
    }
}
