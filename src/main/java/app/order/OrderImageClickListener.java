/*
 * Implements OrderImageView's image tap callback; a tap reads OrderFragment.defaultIndex into a
 * local and changes no state.
 */
package app.order;

import com.evsanor.pressreader.android.ui.OrderFragment;
import com.evsanor.pressreader.android.view.OrderImageView;

public final class OrderImageClickListener implements OrderImageView.ImageClickListener
{
    @Override
    public void onImageClick(OrderImageView imageView)
    {
        int index = OrderFragment.defaultIndex;
    }
}
