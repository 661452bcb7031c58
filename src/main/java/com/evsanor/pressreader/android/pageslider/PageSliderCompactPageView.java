/*
 * Thumbnail cell for the compact slider. It inflates the compact page layout and takes its width
 * from the page image bounds decoded at compactImageHeight. That pixel height is read from
 * resources once, when the class loads.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;

import com.guardian.editions.R;

import app.di4.AppServices;

import app.image.PageImageLoader;

public class PageSliderCompactPageView extends PageSliderPageView {
    /**
     * This is read during static initialisation through AppServices, so the application context
     * must be available before the class is first used. PageSliderCompact's adapter measures pages
     * with this same value.
     */
    public static final int compactImageHeight = AppServices.getInstance().appContext
            .getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);

    static {
        // the item width is looked up but not kept
        AppServices.getInstance().appContext
                .getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_width);
    }

    public PageSliderCompactPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getPageWidth() {
        return PageImageLoader.decodeBounds(page.layout.getIssue(), page.pageIndex, compactImageHeight).outWidth;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }
}
