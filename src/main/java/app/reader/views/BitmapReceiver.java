/*
 * Callback for any object that takes a finished Bitmap to show.
 */
package app.reader.views;

import android.graphics.Bitmap;

public interface BitmapReceiver
{
    void setViewImageBitmap(Bitmap bitmap);
}
