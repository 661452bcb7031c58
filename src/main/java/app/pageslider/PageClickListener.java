/*
 * Passes clicks on slider page views to the adapter's onPageClicked; the cast means only
 * PageSliderPageView instances should carry this listener.
 */
package app.pageslider;

import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

public final class PageClickListener implements View.OnClickListener {

    public final PageSliderAdapter adapter;

    public PageClickListener(PageSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.onPageClicked((PageSliderPageView) view);
    }
}
