/*
 * Compact form of the page slider. It hides the section parent view, uses its own layouts and item
 * decoration, and reports itself as a tablet on every device. Its adapter builds TextViewHolder
 * cells and measures each page from its image bounds at the compact image height. Tapping a page
 * moves the controller to that page, makes the page view the current view, redraws the adapters
 * and scrolls the section list to that page's index. The pages area is the compact image height
 * plus 40dp while page images are shown, and zero otherwise; showPages does nothing.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.guardian.editions.R;

import app.article.IssuePage;

import app.pageslider.PageSliderAdapter;
import app.pageslider.PageSliderViewHolder;
import app.pageslider.TextViewHolder;

import l5.DeviceUtils;

import lk.NavigationController;

import app.image.PageImageLoader;

public class PageSliderCompact extends PageSliderView {
    public PageSliderCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.findViewById(R.id.sectionViewParent).setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.page_slider_compact;
    }

    @Override
    public final boolean isTablet() {
        // Returns true whatever the device, so any superclass logic that checks isTablet treats
        // the compact slider as a tablet.
        return true;
    }

    @Override
    public final PageSliderAdapter createPageAdapter() {
        return new PageSliderAdapter(NavigationController.NavigatorHelper.create(this.getContext()), this.controller) {
            @Override
            public final PageSliderViewHolder newViewHolder() {
                return new TextViewHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
            }

            @Override
            public final void onPageClicked(PageSliderPageView v) {
                PageSliderView sliderView = PageSliderCompact.this;
                // The page change, the current-view switch and the redraw run in that order. The
                // section scroll in the finally block runs even if one of them throws, and the
                // exception still propagates afterwards.
                try {
                    sliderView.controller.setCurrentPage(v.page);
                    sliderView.currentView = sliderView.pageView;
                    sliderView.refreshAdapters(false, false);
                } finally {
                    sliderView.scrollSectionDelayed(v.page.pageIndex);
                }
            }

            @Override
            public final int measurePageWidth(IssuePage page) {
                int imageHeight = PageSliderCompactPageView.compactImageHeight;
                // This uses the same call and height as PageSliderCompactPageView.getPageWidth, so
                // the measured width matches the width the cell gives itself.
                return PageImageLoader.decodeBounds(page.layout.getIssue(), page.pageIndex, imageHeight).outWidth;
            }
        };
    }

    @Override
    public int getPagesHeight() {
        if (showPageImages) {
            // The dimension is read on every call. When page images are hidden, the pages area
            // collapses to zero height.
            return getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height)
                + DeviceUtils.dpToPx(40);
        } else {
            return 0;
        }
    }

    @Override
    public final void showPages() {
    }

    @Override
    public final RecyclerView.ItemDecoration createItemDecoration() {
        return new PageSliderCompactItemDecoration();
    }
}
