/*
 * Holds the show-more button of a feed row. bind and unbind do nothing, so no text or click
 * handling is set here.
 */
package app.galsalix;

import android.view.View;
import android.widget.TextView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;

import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.feedevents.FeedViewListener;
import app.feeditems.Item;
import homefeed.HomeFeedCallbacks;

public final class ShowMoreViewHolder extends FeedViewHolder {
   public static final int VIEW_TYPE;

   public ShowMoreViewHolder(final View itemView) {
      super(itemView);
      // The button is looked up once in the constructor. The field is declared below the
      // constructor but assigned here.
      showMoreButton = itemView.findViewById(R.id.show_more_button);
   }

   public final TextView showMoreButton;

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
