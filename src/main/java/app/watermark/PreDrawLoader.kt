/*
 * Delays a cover request until the view is about to draw, when its width is known. It runs once
 * and requests only if the view's tag still marks the same newspaper. It passes a BitmapCallback,
 * so an image that arrives late is dropped if the view was rebound.
 */
package app.watermark

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.image.IssueThumbnailParams
import app.image.SizeUtil

internal class PreDrawLoader(private val view: View,
                             private val hash: Int,
                             private val loader: CoverLoader,
                             private val newspaperInfo: NewspaperInfo,
                             private val completion: (Bitmap) -> Unit)
  : ViewTreeObserver.OnPreDrawListener
{
  override fun onPreDraw(): Boolean {
    // Removing itself first makes the load fire on a single pre-draw pass.
    view.viewTreeObserver.removeOnPreDrawListener(this)
    if (view.tag == hash) {

      val param = IssueThumbnailParams(newspaperInfo)
      param.width = SizeUtil.fit(view.width)
      param.rounded = false
      val tag = newspaperInfo.hashCode()
      view.tag = tag
      loader.listener?.onImageReady(param, BitmapCallback(view, tag, completion))
    }
    // Returning true lets the current frame draw.
    return true
  }
}
