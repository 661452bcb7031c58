/*
 * Background task that produces a CachedPage for the slider. It decodes an existing thumbnail file
 * if one has content; otherwise it renders the page through PageImageLoader into the file returned
 * for the false flag, and falls back to a white page of the page's proportions. It then sets the
 * stale flag from the image's origin, slider.filter and completeness. finally stores any bitmap in
 * slider.bitmapCache and emits the CachedPage whenever the task is not disposed, even after an
 * exception.
 */
package app.pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import app.article.IssuePage;
import app.image.PageImageLoader;
import app.library3.Issue;

import com.evsanor.pressreader.android.pageslider.PageSliderModel;

import emitters.EmitterSource;

import dt.FeedViewListener;

import logging.Logger;

import sources.TaskSource;

import java.io.File;
import java.util.zip.ZipFile;

public final class ThumbnailLoader implements TaskSource {

    public final PageSliderModel slider;
    public final IssuePage page;
    public final int pageHeight;

    public ThumbnailLoader(PageSliderModel slider, IssuePage page, int pageHeight) {
        this.slider = slider;
        this.page = page;
        this.pageHeight = pageHeight;
    }

    @Override
    public final void execute(EmitterSource.Emitter source) {


        PageSliderModel.CachedPage cachedPage = new PageSliderModel.CachedPage();
        cachedPage.page = page;

        boolean fromCache = false;
        try {

            PageImageLoader.Params params = new PageImageLoader.Params();
            params.heightBound = true;

            ZipFile zipFile = slider.zipFile;
            final Issue issue = slider.document;
            if (zipFile != null) {
                final File zipSourceFile = new File(zipFile.getName());
                if (issue.getDataDir(false).getName().equals(zipSourceFile.getName())) {
                    // BitmapFactory treats a sample size below 1 as 1, so there is no downsampling
                    // when the zip's name matches the issue data directory's name.
                    params.bitmapOptions.inSampleSize = 0;
                }
            }

            if (source.isDisposed()) return;

            File cacheFile = issue.getThumbnailFile("thumbnail", true, page.pageIndex, pageHeight);

            if (source.isDisposed()) return;
            Bitmap bitmap = null;
            if (cacheFile.exists() && cacheFile.length() > 0) {
                BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();

                bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), bitmapFactoryOptions);
                } catch (Throwable e) {
                    Logger.log(e);
                }
                // fromCache holds only if decoding succeeded; on failure cacheFile stays that file
                // and rendering is attempted next.
                fromCache = bitmap != null;
            } else {
                cacheFile = issue.getThumbnailFile("thumbnail", false, page.pageIndex, pageHeight);
            }

            if (source.isDisposed()) return;

            if (bitmap == null) {
                bitmap = PageImageLoader.loadPageBitmap(cacheFile, issue, page.pageIndex, zipFile, 0, pageHeight, params);
            }

            if (source.isDisposed()) return;
            // Fall back to a blank white page of the page's proportions
            if (bitmap == null) {
                // Example: a 600 by 800 page at pageHeight 200 gives a 150 by 200 placeholder.
                int w = (int) (page.rect.width * pageHeight * 1.0f / page.rect.height);
                int h = pageHeight;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                new Canvas(bitmap).drawColor(Color.WHITE);
                cachedPage.complete = true;
            }

            if (source.isDisposed()) return;
            FeedViewListener filter = slider.filter;
            cachedPage.bitmap = bitmap;
            // stale ends true when the image was rendered rather than decoded while a filter is
            // set that doesn't match this page, or whenever complete is set; a matching filter
            // clears it only when complete is false.
            cachedPage.stale = !fromCache && filter != null;
            cachedPage.stale = cachedPage.stale || cachedPage.complete;
            if (filter != null && !cachedPage.complete && filter.matches(page.pageIndex)) {
                cachedPage.stale = false;
            }

        } catch (Throwable e) {
            Logger.log(e);
        } finally {
            if (!source.isDisposed()) {
                if (cachedPage.bitmap != null) {
                    // Locks the cache map itself so concurrent loader tasks don't interleave their
                    // puts.
                    synchronized (slider.bitmapCache) {
                        slider.bitmapCache.put(page, cachedPage);
                    }
                }
                source.onSuccess(cachedPage);
            }
        }
    }
}
