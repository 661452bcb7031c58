package app.article.actions2;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

/**
 * Holds the RalraRo for the page-set context view.
 */
public final class PageSetContextCallback implements CreatePageSetContextView.Callback {
    public final RalraRo ralraRo;

    public PageSetContextCallback(RalraRo ralraRo) {
        this.ralraRo = ralraRo;
    }
}
