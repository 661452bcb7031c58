/*
 * Toggles one page's membership in the adapter's selected set when its view is tapped, then
 * updates the check mark, notifies the pages view's listener and redraws.
 */
package app.reader.views;

import android.view.View;

import com.evsanor.pressreader.android.view.PagesView;
import com.evsanor.pressreader.android.view.SelectableViewPage;

public final class PageCheckClick implements View.OnClickListener
{
    public final PagesView.BasePagesAdapter holder;
    public final int pageNumber;
    public final SelectableViewPage page;

    public PageCheckClick(final PagesView.BasePagesAdapter holder,
                          final int pageNumber,
                          final SelectableViewPage page)
    {
        this.holder = holder;
        this.pageNumber = pageNumber;
        this.page = page;
    }

    @Override
    public final void onClick(final View view)
    {
        final int page = pageNumber;
        // remove returns whether the page was present, so one call both tests and clears it; e.g.
        // page 5 selected gives true and leaves it unselected.
        final boolean wasChecked = holder.selected.remove(page);
        this.page.setChecked(!wasChecked);

        if (!wasChecked)
        {
            holder.selected.add(page);
        }

        final PagesView.PageSelectionListener listener = holder.pagesView.listener;

        if (listener != null)
        {
            // The listener receives the adapter's own selected collection.
            listener.onSelectionChanged(holder.selected);
        }

        this.page.invalidate();
    }
}
