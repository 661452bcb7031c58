/*
 * Click listener that HotSpotViewHolder attaches to each hot spot row; it keeps a reference to
 * that holder.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;

public final class HotSpotClickListener implements View.OnClickListener {

    public final HotSpotViewHolder viewHolder;

    public HotSpotClickListener(HotSpotViewHolder viewHolder, HotSpotInfo item) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Clicks on hot spots do nothing.
    }
}
