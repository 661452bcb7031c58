/*
 * Scrolls the pages view to the first selected page in the set's iteration order.
 */
package app.reader.views;

import com.evsanor.pressreader.android.view.PagesView;

public final class ScrollToPageRunnable implements Runnable
{
    public final PagesView pagesView;

    public ScrollToPageRunnable(final PagesView pagesView)
    {
        this.pagesView = pagesView;
    }

    @Override
    public final void run()
    {
        if (pagesView.selectedPages != null)
        {
            if (pagesView.selectedPages.size() > 0)
            {
                // Subtracts one to turn the page number into a 0-based adapter position: page 3
                // goes to position 2.
                pagesView.scrollToPosition(pagesView.selectedPages.iterator().next() - 1);
            }
        }
    }
}
