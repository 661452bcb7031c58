/*
 * Runnable that refreshes the section title of the PageSliderView it was built with, each time it
 * runs.
 */
package app.pageslider;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class SliderUpdateRunnable implements Runnable
{
    public final PageSliderView pageSlider;

    public SliderUpdateRunnable(PageSliderView pageSlider)
    {
        this.pageSlider = pageSlider;
    }

    @Override
    public void run()
    {
        int index = PageSliderView.defaultIndex;
        pageSlider.updateSectionTitle();
    }
}
