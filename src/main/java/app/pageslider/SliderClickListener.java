/*
 * Page slider click listener whose handler reads PageSliderView.defaultIndex and changes nothing.
 */
package app.pageslider;

import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class SliderClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        int index = PageSliderView.defaultIndex;
    }
}
