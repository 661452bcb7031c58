/*
 * A set of page ids that starts with the view's current page.
 */
package app.reader.views;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

public final class PageIdSet extends HashSet<Integer> {
    public PageIdSet(CreatePageSetContextView pageSetView) {
        this.add(pageSetView.currentPage);
    }
}
