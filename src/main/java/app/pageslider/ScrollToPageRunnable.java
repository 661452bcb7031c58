/*
 * Deferred request to show one page. When run, it passes the stored page number to the viewer of
 * the slider's newspaper listener, and does nothing if no listener is set.
 */
package app.pageslider;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class ScrollToPageRunnable implements Runnable
{
    public final PageSliderView pageSlider;
    public final int page;

    public ScrollToPageRunnable(PageSliderView pageSlider, int page)
    {
        this.pageSlider = pageSlider;
        this.page = page;
    }

    @Override
    public void run()
    {
        NewspaperView.SliderListener listener = pageSlider.newspaperListener;
        if (listener != null)
        {
            String tag = NewspaperView.TAG;
            listener.viewer.showPage(page);
        }
    }
}
