/*
 * Background task that renders a page thumbnail from the PDF source when its cache file is still
 * empty. The emitter's disposal is checked between steps, and every exit, whether an early return
 * or an exception, passes through finally, which emits the page whenever the task is not disposed.
 * The page index is added to slider.queuedPages only when the cache file ends up non-empty.
 */
package app.pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.article.IssuePage;
import app.image.PageImageLoader;
import app.layout.rules.odyssey.PdfDocument;
import app.library3.Issue;

import com.evsanor.pressreader.android.pageslider.PageSliderModel;

import emitters.EmitterSource;

import dt.FeedViewListener;

import logging.Logger;

import sources.TaskSource;

import java.io.File;

public final class PdfThumbnailLoader implements TaskSource<IssuePage> {

    public final PageSliderModel slider;
    public final IssuePage page;
    public final FeedViewListener pdfSource;

    public PdfThumbnailLoader(PageSliderModel slider, IssuePage page, FeedViewListener source) {
        this.slider = slider;
        this.page = page;
        pdfSource = source;
    }

    @Override
    public final void execute(EmitterSource.Emitter<IssuePage> source) {
        int bits = 0;
        File cacheFile = null;
        try {
            cacheFile = page.layout.getIssue().getThumbnailFile("thumbnail", true, page.pageIndex, slider.imageHeight);
            if (source.isDisposed()) return;
            if (cacheFile.length() == 0) {
                final Issue issue = page.layout.getIssue();
                // Pages the source doesn't cover return here; finally still emits the page but
                // doesn't queue it.
                if (!pdfSource.matches(page.pageIndex)) return;
                final PdfDocument pdf = pdfSource.openDocument(page.pageIndex);
                if (pdf == null) return;
                PageImageLoader.Params options = new PageImageLoader.Params();

                options.pdfMode = true;
                options.pdfDocument = pdf;

                BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel and no alpha.
                bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                options.bitmapOptions = bitmapFactoryOptions;
                if (source.isDisposed()) return;
                PageImageLoader.loadPageBitmap(cacheFile, issue, page.pageIndex, null, bits, slider.imageHeight, options);

                // Nothing rendered yet: wait up to about 3 seconds and try once more
                if(cacheFile.length() == 0) {
                    try {
                        // Sleeping in 1 ms steps lets disposal end the wait within a millisecond
                        // instead of after the full pause.
                        for (int i = 3000; i > 0 && !source.isDisposed(); i--) {
                            Thread.sleep(1);
                        }
                    } catch (Throwable e) {
                        // An interrupt while waiting is logged and ends the task; finally still
                        // runs.
                        Logger.log(e);
                        return;
                    }
                    if (source.isDisposed()) return;
                    PageImageLoader.loadPageBitmap(cacheFile, issue, page.pageIndex, null, bits, slider.imageHeight, options);
                }

                if(cacheFile.length() > 0) {
                    // Once a fresh thumbnail exists, the file returned for the false flag is
                    // removed.
                    File staleCacheFile = issue.getThumbnailFile("thumbnail", false, page.pageIndex, slider.imageHeight);
                    if (staleCacheFile.exists()) {
                        staleCacheFile.delete();
                    }
                }
            }

        } catch (Throwable e) {
            Logger.log(e);
        } finally {
            if (!source.isDisposed()) {
                if (cacheFile != null && cacheFile.length() > 0) {
                    // Adds under the collection's own monitor so concurrent loader tasks don't
                    // interleave their updates.
                    synchronized (slider.queuedPages) {
                        slider.queuedPages.add(page.pageIndex);
                    }
                }
                source.onSuccess(page);
            }
        }
    }
}
