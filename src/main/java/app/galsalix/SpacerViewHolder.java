/*
 * Binds a feed row used as a spacer; bind and unbind do nothing, so the row only takes the space
 * of its inflated layout.
 */
package app.galsalix;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.feedevents.FeedViewListener;
import app.feeditems.Item;
import homefeed.HomeFeedCallbacks;

public final class SpacerViewHolder extends FeedViewHolder {
   public static final int VIEW_TYPE;

   public SpacerViewHolder(View itemView) {
      super(itemView);
   }

   /**
    * All arguments are ignored.
    */
   @Override
   public final void bind(Service service, Item feedItem, HomeFeedCallbacks listener, FeedViewListener swipeCallback, PagePicker pagePicker, ReadingSource source) {
   }

   @Override
   public final void unbind() {
   }

   static {
      VIEW_TYPE = 0;
   }
}
