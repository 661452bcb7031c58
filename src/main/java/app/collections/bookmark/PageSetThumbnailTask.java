/*
 * Builds the summary row thumbnail for the adapter's selected pages. call finds the lowest
 * selected page number, fetches that page's bitmap layers from the image cache by the issue's
 * image key, and flattens them onto one bitmap the size of the first layer. For one page that
 * bitmap is returned; for several, it is drawn over three offset shadows to look like a stack. It
 * needs a non-empty selectedPages and a non-null issue on the adapter, and returns null when the
 * cache has no usable first layer.
 */
package app.collections.bookmark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.guardian.editions.R;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

import app.di4.PressReaderApp;

import images.ImageCache;

import app.utils.DeviceUtils;

public final class PageSetThumbnailTask implements Callable<Bitmap> {
    public final BookmarkCollectionsAdapter.SummaryViewHolder holder;

    public PageSetThumbnailTask(BookmarkCollectionsAdapter.SummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Bitmap call() {
        BookmarkCollectionsAdapter adapter = holder.adapter;
        // iterator().next() throws on an empty set, so at least one page must be selected; that
        // first page seeds the minimum search.
        int page = adapter.selectedPages.iterator().next();
        Set<Integer> pages = adapter.selectedPages;
        Iterator<Integer> iterator = pages.iterator();
        int firstPage = page;
        while (iterator.hasNext()) {
            Integer candidate = iterator.next();
            if (candidate < firstPage) {
                firstPage = candidate;
            }
        }
        Bitmap[] bitmaps = ImageCache.getPageBitmaps(adapter.issue.getIssue().getImageKey(), firstPage);
        if (bitmaps != null && bitmaps.length != 0 && bitmaps[0] != null) {
            Bitmap result = Bitmap.createBitmap(bitmaps[0].getWidth(), bitmaps[0].getHeight(), bitmaps[0].getConfig());
            Canvas canvas = new Canvas(result);
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, new Matrix(), null);
                }
            }
            if (pages.size() == 1) {
                return result;
            }
            // several pages: draw stacked shadows behind the first page
            int padding = DeviceUtils.dpToPx(3);
            // Example with a padding of 6 px and a 100 x 150 page: the output is 100 + 60 = 160
            // wide and 150 + 12 = 162 tall. The shadows are drawn back to front and the page lands
            // at 6,6.
            Bitmap output = Bitmap.createBitmap(result.getWidth() + padding + padding * 9, result.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(output);
            Drawable d = PressReaderApp.getInstance().appContext.getResources().getDrawable(R.drawable.shadow2).mutate();
            d.setBounds((padding << 2) + result.getWidth(), padding * 5, result.getWidth() + padding * 9, result.getHeight() + padding * 2);
            d.draw(resultCanvas);
            d.setBounds(result.getWidth() - padding * 2, padding * 3, result.getWidth() + padding * 5, result.getHeight() + padding * 2);
            d.draw(resultCanvas);
            d.setBounds(0, 0, result.getWidth() + padding * 2, result.getHeight() + padding * 2);
            d.draw(resultCanvas);
            resultCanvas.drawBitmap(result, padding, padding, null);
            // The flattened page is recycled once copied into the output, so only the output is
            // returned.
            result.recycle();
            return output;
        } else {
            return null;
        }
    }
}
