/*
 * Recomputes the NewspaperView render view's display box and requests a redraw with
 * postInvalidate.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

public final class DisplayBoxRefreshRunnable implements mt.a_2 {
    public final NewspaperView view;

    public DisplayBoxRefreshRunnable(NewspaperView newspaperView) {
        this.view = newspaperView;
    }

    @Override
    public final void run() {
        NewspaperView newspaperView = this.view;
        BaseRenderView baseRenderView = newspaperView.renderView;
        // The render view may be null, and then the runnable does nothing.
        if (baseRenderView != null) {
            baseRenderView.getDisplayBox().update();
            newspaperView.renderView.postInvalidate();
        }
    }
}
