package app.pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;

import app.article.IssuePage;
import app.library3.Issue;
import dt.FeedViewListener;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import xz.Logger;

/**
 * Loads the thumbnail of one slider page at a given height: the slider's cached bitmap when there
 * is one, else the thumbnail file kept on disk, else the page drawn afresh (and written to that
 * file), else a white page of the page's proportions. The result goes into the controller's bitmap
 * cache.
 */
public final class PageImageLoader implements SingleOnSubscribe<PageSliderController.CachedPage> {
    public final PageSliderController controller;
    public final IssuePage page;
    public final int imageHeight;

    public PageImageLoader(PageSliderController controller, IssuePage page, int imageHeight) {
        this.controller = controller;
        this.page = page;
        this.imageHeight = imageHeight;
    }

    /** The thumbnail file of page [pageIndex] of [issue] at [height] pixels. */
    public static File thumbnailFile(Issue issue, int pageIndex, int height) {
        return new File(new File(issue.getDataDir(true), "thumbnails"), pageIndex + "_" + height);
    }

    /** Loads the page's thumbnail and stores it in the controller's cache; never null. */
    public PageSliderController.CachedPage load() {
        synchronized (controller.bitmapCache) {
            PageSliderController.CachedPage cached = controller.bitmapCache.get(page);
            if (cached != null && cached.bitmap != null && !cached.bitmap.isRecycled()) {
                return cached;
            }
        }
        PageSliderController.CachedPage cachedPage = new PageSliderController.CachedPage();
        cachedPage.page = page;
        boolean fromCache = false;
        try {
            Issue issue = page.layout != null ? page.layout.getIssue() : controller.document;
            Bitmap bitmap = null;
            if (issue != null) {
                File cacheFile = thumbnailFile(issue, page.pageIndex, imageHeight);
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                    fromCache = bitmap != null;
                }
                if (bitmap == null) {
                    app.image.PageImageLoader.Params params = new app.image.PageImageLoader.Params();
                    params.heightBound = true;
                    params.bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = app.image.PageImageLoader.loadPageBitmap(cacheFile, issue, page.pageIndex,
                            controller.zipFile, 0, imageHeight, params);
                }
            }
            if (bitmap == null) {
                // A white page of the page's proportions stands in until the page can be drawn.
                bitmap = whitePage();
                cachedPage.complete = true;
            }
            cachedPage.bitmap = bitmap;
            FeedViewListener filter = controller.filter;
            cachedPage.stale = cachedPage.complete
                    || (!fromCache && filter != null && !filter.accepts(page.pageIndex));
        } catch (Throwable e) {
            Logger.log(e);
            if (cachedPage.bitmap == null) {
                try {
                    cachedPage.bitmap = whitePage();
                    cachedPage.complete = true;
                    cachedPage.stale = true;
                } catch (Throwable e2) {
                    Logger.log(e2);
                }
            }
        }
        if (cachedPage.bitmap != null) {
            synchronized (controller.bitmapCache) {
                controller.bitmapCache.put(page, cachedPage);
            }
        }
        return cachedPage;
    }

    /** A white page of the page's proportions at [imageHeight] pixels. */
    private Bitmap whitePage() {
        int width = page.rect != null && page.rect.height > 0
                ? Math.max(1, (int) (page.rect.width * imageHeight * 1.0f / page.rect.height))
                : imageHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, imageHeight, Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawColor(Color.WHITE);
        return bitmap;
    }

    @Override
    public void subscribe(SingleEmitter<PageSliderController.CachedPage> emitter) {
        PageSliderController.CachedPage cachedPage = load();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(cachedPage);
        }
    }
}
