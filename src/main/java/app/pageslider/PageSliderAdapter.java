/*
 * Feeds the page slider's RecyclerView from slider.pendingPages, where each PageItem holds up to
 * two pages. The constructor measures every page's thumbnail width at the fixed slider image
 * height and sums widths, padding and end gaps into totalHeight. Binding marks each side with a
 * section strip or a divider depending on whether it lies inside the current page's section group,
 * then sets titles through the holder. One shared PageClickListener routes clicks to the abstract
 * onPageClicked that subclasses supply.
 */
package app.pageslider;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article.IssuePage;
import app.image.PageImageLoader;
import app.reader.views.RecyclerAdapterBase;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.pageslider.PageSliderModel;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public abstract class PageSliderAdapter extends RecyclerAdapterBase {

    /**
     * Built during field initialization with this adapter; the same instance is attached to both
     * page views of every holder.
     */
    public final PageClickListener clickListener = new PageClickListener(this);
    public final Context context;
    public final PageSliderModel slider;

    /**
     * Sum of all item extents along the slider, computed in the constructor from the items present
     * at that time.
     */
    public int totalHeight;

    public PageSliderAdapter(Activity context, PageSliderView.SliderModel slider) {
        super();

        this.context = context;
        this.slider = slider;

        // Widths must be set here before the second loop sums them. Only the first and last items
        // get a gap, half of sliderPadding: with padding 20 the gaps run 10, 0, ..., 0, 10, and a
        // single item gets 10.
        for (int i = 0; i < this.slider.pendingPages.size(); i++) {
            PageItem item = this.slider.pendingPages.get(i);
            item.leftWidth = item.leftPage != null ? measurePageWidth(item.leftPage) : 0;
            item.rightWidth = item.rightPage != null ? measurePageWidth(item.rightPage) : 0;
            item.gap = (i != 0 && i != this.slider.pendingPages.size() - 1) ? 0 : ((int)(PageItem.sliderPadding / 2f));
        }
        for (PageItem item : this.slider.pendingPages) {
            // Example: widths 150 and 150, padding 20 and gap 10 add 330.
            totalHeight += item.leftWidth + item.rightWidth + PageItem.sliderPadding + item.gap;
        }

        // Ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    public int measurePageWidth(IssuePage page) {
        final int size = PageSliderPageView.pageImageHeight;
        // The width is the outWidth reported for the page image at
        // PageSliderPageView.pageImageHeight, so it matches that height.
        final BitmapFactory.Options options = PageImageLoader.decodeBounds(page.layout.getIssue(), page.pageIndex, size);
        return options.outWidth;
    }

    public PageSliderViewHolder newViewHolder() {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied here.
        return new PageSliderViewHolder(
                LayoutInflater.from(context).inflate(R.layout.page_slider_pages, null));
    }

    public final PageItem getItem(int position) {
        return slider.pendingPages.get(position);
    }

    public abstract void onPageClicked(PageSliderPageView view);

    public final int indexOf(IssuePage page) {
        // Returns the first item holding page on either side, compared with equals; null or an
        // absent page gives -1.
        if (page == null) return -1;
        for (int i = 0; i < slider.pendingPages.size(); i++) {
            PageItem item = slider.pendingPages.get(i);
            if (page.equals(item.leftPage) || page.equals(item.rightPage)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return slider.pendingPages.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PageSliderViewHolder h = (PageSliderViewHolder) holder;

        PageItem item = slider.pendingPages.get(position);
        IssuePage current = slider.getCurrentPage();
        h.item = item;

        // Resets title alpha and double-title text that a recycled holder may still carry from an
        // earlier position.
        h.titleLeft.setAlpha(1.0f);
        h.titleRight.setAlpha(1.0f);
        h.titleDouble.setAlpha(1.0f);
        h.titleDouble.setText("");
        h.pageLeft.bind(slider, item.leftPage, current);
        h.pageRight.bind(slider, item.rightPage, current);

        // Groups are compared with ==, so findGroup must return the same PageLabel instance for
        // pages of one group.
        final PageLabel currentGroup = slider.findGroup(current);
        final IssuePage pLeftPage = item.leftPage;
        View dl = h.dividerLeft;
        View sl = h.sectionLeft;

        // The left strip shows, hiding the divider, only when the left page shares the current
        // page's section and group and the next page continues that section, so pages 4 and 5 both
        // in the current section get a strip running across the gap. Divider views may be absent
        // from the layout, hence the null checks.
        if (pLeftPage != null && current != null && pLeftPage.section != null && pLeftPage.section.equals(current.section)) {
            if (slider.findGroup(pLeftPage) == currentGroup) {
                if (pLeftPage.getNextPage() != null && !TextUtils.isEmpty(pLeftPage.getNextPage().section) && pLeftPage.getNextPage().section.equals(current.section)) {
                    sl.setVisibility(View.VISIBLE);
                    if (dl != null) {
                        dl.setVisibility(View.INVISIBLE);
                    }
                } else {
                    sl.setVisibility(View.INVISIBLE);
                    if (dl != null) {
                        dl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                sl.setVisibility(View.INVISIBLE);
                if (dl != null) {
                    dl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            sl.setVisibility(View.INVISIBLE);
            if (dl != null) {
                dl.setVisibility(View.VISIBLE);
            }
        }

        final IssuePage pRightPage = item.rightPage;
        View dr = h.dividerRight;
        View sr = h.sectionRight;

        // Mirror of the left side, looking back at the previous page instead of forward.
        if (pRightPage != null && current != null && pRightPage.section != null && pRightPage.section.equals(current.section)) {
            if (slider.findGroup(pRightPage) == currentGroup) {
                if (pRightPage.getPreviousPage() != null && !TextUtils.isEmpty(pRightPage.getPreviousPage().section) && pRightPage.getPreviousPage().section.equals(current.section)) {
                    sr.setVisibility(View.VISIBLE);
                    if (dr != null) {
                        dr.setVisibility(View.INVISIBLE);
                    }
                } else {
                    sr.setVisibility(View.INVISIBLE);
                    if (dr != null) {
                        dr.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                sr.setVisibility(View.INVISIBLE);
                if (dr != null) {
                    dr.setVisibility(View.VISIBLE);
                }
            }
        } else {
            sr.setVisibility(View.INVISIBLE);
            if (dr != null) {
                dr.setVisibility(View.VISIBLE);
            }
        }

        // Must run before the check below, which reads the visibilities these calls set.
        h.bindTitle(item.leftPage, h.titleLeft);
        h.bindTitle(item.rightPage, h.titleRight);

        // When both pages share a section and either single title would show, one title from the
        // left page spans both and the single ones are hidden.
        if (item.leftPage != null && item.rightPage != null && item.leftPage.section != null && item.leftPage.section.equals(item.rightPage.section) && (h.titleLeft.getVisibility() == View.VISIBLE || h.titleRight.getVisibility() == View.VISIBLE)) {
            PageSliderViewHolder.bindText(item.leftPage, h.titleDouble);
            h.titleDouble.setVisibility(View.VISIBLE);
            h.titleLeft.setVisibility(View.INVISIBLE);
            h.titleRight.setVisibility(View.INVISIBLE);
        } else {
            h.titleDouble.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every holder comes from the same layout.
        PageSliderViewHolder holder = newViewHolder();

        holder.pageLeft.setOnClickListener(clickListener);
        holder.pageRight.setOnClickListener(clickListener);
        return holder;
    }
}
