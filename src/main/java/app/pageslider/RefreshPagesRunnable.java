package app.pageslider;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.article.IssuePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the visible page views for a set of changed pages, then rebinds the whole list.
 */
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
        // Nothing happens until the slider is initialized, including the final notify.
        if (view.isInitialized())
        {
            RecyclerView recyclerView = view.recyclerView;
            PageSliderAdapter adapter = (PageSliderAdapter) recyclerView.getAdapter();
            for (IssuePage page : pages)
            {
                int position = adapter.getPosition(page);
                // A position of -1 means the adapter holds no item for this page.
                if (position != -1)
                {
                    PageViewHolder holder = (PageViewHolder) recyclerView.G(position);
                    // No holder comes back for positions that are not currently laid out. Those
                    // pages are refreshed by the rebind below.
                    if (holder != null)
                    {
                        // Refresh only the page views that show one of the changed pages
                        if (page.equals(holder.pagePair.first))
                        {
                            PageSliderPageView firstView = holder.firstPageView;
                            // Only bound views are refreshed.
                            if (firstView.isBound)
                            {
                                firstView.refresh(true);
                            }
                        }
                        if (page.equals(holder.pagePair.second))
                        {
                            PageSliderPageView secondView = holder.secondPageView;
                            if (secondView.isBound)
                            {
                                secondView.refresh(true);
                            }
                        }
                    }
                }
            }
            // This runs even for an empty list, and it rebinds every item, not just the changed
            // ones.
            adapter.notifyDataSetChanged();
        }
    }
}
