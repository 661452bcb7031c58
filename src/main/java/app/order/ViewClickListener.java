/*
 * Click listener whose handler only reads OrderFragment.defaultIndex into a local, leaving all
 * state unchanged.
 */
package app.order;

import android.view.View;

import com.evsanor.pressreader.android.ui.OrderFragment;

public final class ViewClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        int index = OrderFragment.defaultIndex;
    }
}
