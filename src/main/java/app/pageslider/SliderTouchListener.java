/*
 * Stores each touched view as the slider's currentView and returns false, so the touch stays
 * unconsumed for the view's own handling.
 */
package app.pageslider;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class SliderTouchListener implements View.OnTouchListener
{
    public final PageSliderView pageSlider;

    public SliderTouchListener(PageSliderView pageSlider)
    {
        this.pageSlider = pageSlider;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        pageSlider.currentView = v;
        return false;
    }
}
