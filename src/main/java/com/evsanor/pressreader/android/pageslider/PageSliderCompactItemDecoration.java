/*
 * Gives every item a negative 8dp offset on both sides, so neighbouring thumbnails overlap. The
 * exceptions are the outer edges: the first item gets a positive 8dp left margin and the last item
 * a positive 8dp right margin.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import l5.DeviceUtils;

public final class PageSliderCompactItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int left = -DeviceUtils.dpToPx(8);
        int right = -DeviceUtils.dpToPx(8);
        if (position == 0) {
            left = DeviceUtils.dpToPx(8);
        }
        // With a single item, position 0 is also the last position, so both of its sides get the
        // positive margin.
        if (position == parent.getAdapter().getItemCount() - 1) {
            right = DeviceUtils.dpToPx(8);
        }
        outRect.set(left, 0, right, 0);
    }
}
