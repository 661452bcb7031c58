/*
 * Re-requests images for a list of changed issue pages. If the slider has adapters, each page is
 * looked up in the page adapter. When a view holder is currently laid out at that position, the
 * left or right page view showing that page refreshes its image, but only if it is marked pending.
 * After the loop the whole adapter is notified of a data change, whether or not any page matched.
 */
package app.pageslider;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.article.IssuePage;

import java.util.ArrayList;
import java.util.List;

public final class RefreshPagesRunnable implements Runnable
{
    public final PageSliderView.PageSliderViewModel sliderData;
    public final List<IssuePage> pages;

    public RefreshPagesRunnable(PageSliderView.PageSliderViewModel sliderData, ArrayList<IssuePage> pages)
    {
        this.sliderData = sliderData;
        this.pages = pages;
    }

    @Override
    public void run()
    {
        int index = PageSliderView.defaultIndex;
        PageSliderView view = sliderData.outer;
        // With no adapters the runnable does nothing at all, not even the notify.
        if (view.hasAdapters())
        {
            RecyclerView recyclerView = view.pageView;
            PageSliderAdapter adapter = (PageSliderAdapter) recyclerView.getAdapter();
            for (IssuePage page : pages)
            {
                int position = adapter.indexOf(page);
                // A position of -1 means the adapter does not hold the page, so that page is
                // skipped.
                if (position != -1)
                {
                    PageSliderViewHolder holder = (PageSliderViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    // Holders exist only for positions that are laid out; pages without one are
                    // left to the notifyDataSetChanged call below.
                    if (holder != null)
                    {
                        // Refresh only the page views that show one of the changed pages
                        if (page.equals(holder.item.leftPage))
                        {
                            PageSliderPageView firstView = holder.pageLeft;
                            if (firstView.pending)
                            {
                                // Page views not marked pending are left untouched.
                                firstView.refreshImage(true);
                            }
                        }
                        if (page.equals(holder.item.rightPage))
                        {
                            PageSliderPageView secondView = holder.pageRight;
                            if (secondView.pending)
                            {
                                secondView.refreshImage(true);
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
