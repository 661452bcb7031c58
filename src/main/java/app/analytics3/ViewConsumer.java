/*
 * Consumer whose mode selects how a delivered value is used. Mode 0 takes a Boolean for a
 * NewspaperView: when it is true and an issue is loaded, it updates the render view's display box
 * and requests a redraw. Any other mode passes a PageSliderController.CachedPage to
 * PageSliderPageView.applyImage for the target page view. LayoutLoadedConsumer uses mode 0 for the
 * result of the background layout refresh.
 */
package app.analytics3;

import android.view.KeyEvent;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

public final class ViewConsumer implements mt.e_2 {
    public final int mode;
    public final KeyEvent.Callback target;

    public ViewConsumer(KeyEvent.Callback target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) callback;
                Boolean bool = (Boolean) obj;
                // A false value or a missing issue leaves the view untouched, and a null render
                // view skips the redraw.
                if (bool.booleanValue() && newspaperView.issue != null) {
                    BaseRenderView renderView = newspaperView.renderView;
                    if (renderView != null) {
                        renderView.getDisplayBox().update();
                        newspaperView.renderView.postInvalidate();
                    }
                }
                return;
            default:
                PageSliderPageView.applyImage((PageSliderPageView) callback, (PageSliderController.CachedPage) obj);
                return;
        }
    }
}
