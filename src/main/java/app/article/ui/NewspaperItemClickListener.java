/*
 * Click listener for a newspaper thumbnail. On click it takes the issue at the holder's current
 * adapter position, copies its cid and issue date into a new NewspaperInfo, and hands that to the
 * list view's callbacks.
 */
package app.article.ui;

import android.view.View;

import adapters.NewspaperViewHolder;

import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;

import homefeed.HomeFeedCallbacks;

public final class NewspaperItemClickListener implements View.OnClickListener {

    public final NewspaperListView.ThumbnailAdapter adapter;
    public final NewspaperViewHolder holder;

    public NewspaperItemClickListener(NewspaperListView.ThumbnailAdapter thumbnailAdapter, NewspaperViewHolder holder) {
        this.adapter = thumbnailAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        NewspaperListView.ThumbnailAdapter thumbnailAdapter = this.adapter;
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        // The position is read at click time, not bind time, so it follows insertions or removals
        // made since binding.
        Issue issue = thumbnailAdapter.items.get(this.holder.getAdapterPosition());
        newspaperInfo.title = issue.cid;
        newspaperInfo.date = issue.issueDate;
        HomeFeedCallbacks homeFeedCallbacks = thumbnailAdapter.listView.pageCatalog;
        // With no callbacks attached, the click does nothing beyond building the unused info.
        if (homeFeedCallbacks != null) {
            homeFeedCallbacks.onNewspaperSelected(newspaperInfo);
        }
    }
}
