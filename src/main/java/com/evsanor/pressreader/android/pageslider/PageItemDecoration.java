/*
 * Adds horizontal space around the page strip: the first item gets its own gap on the left and the
 * last item gets its gap on the right, while other items get no offset. Vertical offsets are
 * always zero, and the adapter must be a PageSliderAdapter so that each position's PageItem can be
 * read.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pageslider.PageItem;
import app.pageslider.PageSliderAdapter;

public final class PageItemDecoration extends RecyclerView.ItemDecoration {
    // Adds the item's gap before the first page and after the last one
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        PageSliderAdapter adapter = (PageSliderAdapter) parent.getAdapter();
        PageItem item = adapter.getItem(position);

        int left = 0;
        int right = 0;

        // With a single item, position 0 takes this branch, so only the left gap is applied.
        if (position == 0) {
            left = item.gap;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            right = item.gap;
        }

        outRect.set(left, 0, right, 0);
    }
}
