/*
 * Runnable that reaches the PageSliderView owning a ConfigCallbacks instance through its outer
 * field and tells it to update its section views.
 */
package app.pageslider;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class RelayoutRunnable implements Runnable
{
    public final PageSliderView.ConfigCallbacks sliderData;

    public RelayoutRunnable(PageSliderView.ConfigCallbacks sliderData)
    {
        this.sliderData = sliderData;
    }

    @Override
    public void run()
    {
        int index = PageSliderView.defaultIndex;
        sliderData.outer.updateSectionViews();
    }
}
