/*
 * Runnable that holds a PageSliderView directly and, each time it runs, tells the slider to update
 * its section views.
 */
package app.pageslider;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class SliderLayoutRunnable implements Runnable
{
    public final PageSliderView pageSliderView;

    public SliderLayoutRunnable(PageSliderView pageSliderView)
    {
        this.pageSliderView = pageSliderView;
    }

    @Override
    public void run()
    {
        int index = PageSliderView.defaultIndex;
        pageSliderView.updateSectionViews();
    }
}
