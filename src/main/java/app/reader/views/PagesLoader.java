/*
 * Installs an issue into a PagesView: a new page adapter, reversed layout and matching decoration
 * for right-to-left issues, a pending-refresh flag, and a deferred scroll to the selected page.
 */
package app.reader.views;

import com.evsanor.pressreader.android.view.PagesView;

import app.decoration.PageDecoration;
import app.library3.Issue;

public final class PagesLoader implements Runnable
{
    public final PagesView pagesView;
    public final Issue pages;

    public PagesLoader(final PagesView pagesView, final Issue pages)
    {
        this.pagesView = pagesView;
        this.pages = pages;
    }

    @Override
    public final void run()
    {
        pagesView.setAdapter(pagesView.new IssuePagesAdapter(pages));
        final boolean rtl = pages.isRightToLeft();
        pagesView.layoutManager.setReverseLayout(rtl);
        pagesView.addItemDecoration(new PageDecoration(rtl));
        pagesView.pendingRefresh = true;
        // scroll to the currently selected page
        pagesView.post(new ScrollToPageRunnable(pagesView));
    }
}
