/*
 * Reacts to an event for the NewspaperView's issue by reloading the view or refreshing loading
 * progress. DocumentKey payloads carry a page range and a progress value: a forced event at 100
 * reloads, and otherwise each tagged loading layout redraws its progress. Other events reload on
 * code 128, or when a page next to the current one is not loaded. Code 128 also rebinds the page
 * slider.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.view.LogoLoaderLayout;

import java.util.ArrayList;

import pdf.DocumentKey;
import app.events.Event;

public final class PageRefreshTask implements Runnable {
    public final NewspaperView view;

    public final Event event;

    public PageRefreshTask(NewspaperView view, Event event) {
        this.view = view;
        this.event = event;
    }

    @Override
    public void run() {
        // Nothing runs once the view is finishing, or before the render view and the layout exist.
        if (view.isFinishing() || view.renderView == null || view.issue.layout == null) {
            return;
        }
        if (event.payload instanceof DocumentKey) {
            DocumentKey payload = (DocumentKey) event.payload;
            // the currently viewing page must be in range
            if (view.issue.currentPageNumber < payload.firstPage - 1 ||
                    view.issue.currentPageNumber > payload.lastPage + 1) {
                return;
            }
            if (payload.progress >= 100 && event.forced) {
                // reload on document ready
                view.refreshView();
            } else {
                // update download progress indicator
                NewspaperRenderView renderView = (NewspaperRenderView) view.viewFlipper.getCurrentView();
                if (renderView == null || renderView.pdfController == null) {
                    return;
                }
                // go through loading pages and update progress
                for (LogoLoaderLayout loadingLayout : (ArrayList<LogoLoaderLayout>) renderView.loadingLayouts) {
                    Integer tag = (Integer) loadingLayout.getTag();
                    if (tag != null) {
                        renderView.updateProgress(tag, loadingLayout);
                    }
                }
            }
        } else {
            boolean isForcedUpdate = event.code == 128;

            if (isForcedUpdate) {
                view.refreshView();
            } else if (view.pageLoader != null) {
                // reload as soon as a page around the current one is not loaded
                for (int i = Math.max(1, view.issue.currentPageNumber - 1); i <= Math.min(view.issue.currentPageNumber + 1, view.issue.getPageCount()); i++) {
                    if (!view.pageLoader.isLoaded(i)) {
                        view.refreshView();
                        break;
                    }
                }
            }

            if (event.code == 128 && view.issue.layout != null && view.pageSlider != null) {
                view.pageSlider.setDocument(view.issue);
            }
        }

    }

}
