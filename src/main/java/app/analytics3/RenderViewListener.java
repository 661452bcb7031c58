/*
 * Holds a NewspaperView as a BaseRenderView.ReadingMapListener and overrides none of the
 * interface's methods.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

public final class RenderViewListener implements BaseRenderView.ReadingMapListener {
    public final NewspaperView view;

    public RenderViewListener(NewspaperView view) {
        this.view = view;
    }

}
