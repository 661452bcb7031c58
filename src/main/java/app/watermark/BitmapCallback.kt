/*
 * Wraps an image completion so that it runs only while the view's tag still equals the hash, which
 * drops results for views rebound in the meantime.
 */
package app.watermark

import android.graphics.Bitmap
import android.view.View

internal class BitmapCallback(private val view: View,
                              private val hash: Int,
                              private val completion: (Bitmap) -> Unit)
  : (Bitmap)-> Unit
{
  override fun invoke(image: Bitmap) {
    if (view.tag == hash) {
      completion.invoke(image)
    }
  }
}
