/*
 * Starts cover loads for image cells by tagging each cell with its newspaper's hash and waiting
 * for the next pre-draw pass, when PreDrawLoader builds the request and hands it to the listener.
 */
package app.watermark

import android.graphics.Bitmap
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.PRImageView
import app.image.IssueThumbnailParams

class CoverLoader {

  /**
   * Does the actual image fetch; while it is null, no request is made.
   */
  var listener: ImageRequestListener? = null

  fun loadCover(cell: PRImageView, newspaperInfo: NewspaperInfo, completion: (Bitmap) -> Unit) {
    val hash = newspaperInfo.hashCode()
    cell.tag = hash
    cell.viewTreeObserver.addOnPreDrawListener(
      PreDrawLoader(cell, hash, this, newspaperInfo, completion)
    )
  }

  interface ImageRequestListener {

    fun onImageReady(params: IssueThumbnailParams, completion: (Bitmap) -> Unit)

  }
}
