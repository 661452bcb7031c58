package app.callbacks;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import app.article.IssuePage;
import app.pageslider.PageImageLoader;
import io.reactivex.functions.Function;

/**
 * Preloads the thumbnail of each page that a page slider passes through it into the slider's
 * bitmap cache, and hands the page on. A page that can only be shown as a white stand-in yet is
 * tried up to {@code attempts} times; a page with a real image is marked queued so it is not
 * loaded again.
 */
public final class PageLoadFunction implements Function<Object, Object> {
    public final int attempts;
    public final PageSliderController controller;

    public PageLoadFunction(int attempts, PageSliderController controller) {
        this.attempts = attempts;
        this.controller = controller;
    }

    @Override
    public Object apply(Object value) {
        IssuePage page = (IssuePage) value;
        for (int i = 0; i < Math.max(1, attempts); i++) {
            PageSliderController.CachedPage cachedPage = new PageImageLoader(controller, page, controller.imageHeight).load();
            if (cachedPage.bitmap != null && !cachedPage.complete) {
                synchronized (controller.queuedPages) {
                    controller.queuedPages.add(page.pageIndex);
                }
                break;
            }
            synchronized (controller.bitmapCache) {
                // The stand-in is dropped so the next attempt draws the page again.
                if (i + 1 < attempts) {
                    controller.bitmapCache.remove(page);
                }
            }
        }
        return page;
    }
}
