/*
 * Produces one page's image for a Callable-based task by drawing that page's cached layers into a
 * new bitmap, or returns null when the cache has no first layer.
 */
package app.reader.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.evsanor.pressreader.android.view.PagesView;

import images.ImageCache;

import java.util.concurrent.Callable;

public final class PageBitmapCallable implements Callable
{
    public final PagesView.IssuePagesAdapter pageHolder;
    public final int pageIndex;

    public PageBitmapCallable(final PagesView.IssuePagesAdapter pageHolder, final int pageIndex)
    {
        this.pageHolder = pageHolder;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Bitmap call()
    {
        final Bitmap[] result1 = ImageCache.getPageBitmaps(pageHolder.issue.getImageKey(), pageIndex);

        // The first layer fixes output size and config; larger later layers are clipped and
        // smaller ones sit at the top-left.
        if (result1 != null && result1.length != 0 && result1[0] != null)
        {
            // A fresh bitmap is allocated on each call, so the cached layers are only read.
            final Bitmap imageBitmap = Bitmap.createBitmap(
                    result1[0].getWidth(),
                    result1[0].getHeight(),
                    result1[0].getConfig()
            );

            final Canvas tmp = new Canvas(imageBitmap);

            for (final Bitmap bmp : result1)
            {
                // Null layers are skipped; layers are drawn in array order, so later ones cover
                // earlier ones.
                if (bmp != null)
                {
                    tmp.drawBitmap(bmp, new Matrix(), null);
                }
            }

            return imageBitmap;
        }

        return null;
    }
}
