/*
 * Binds a blank feed item by emptying its single text view.
 */
package app.galsalix;

import android.view.View;
import android.widget.TextView;

import com.facebook.core.R;
import com.evsanor.pressreader.android.core.Service;

import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.feedevents.FeedViewListener;
import app.feeditems.BlankItem;
import app.feeditems.Item;
import homefeed.HomeFeedCallbacks;

public final class ClearTextViewHolder extends FeedViewHolder {
   public static final int VIEW_TYPE;
   public final TextView textView;

   public ClearTextViewHolder(View itemView) {
      super(itemView);
      // The view id comes from com.facebook.core.R, not the app's R class.
      textView = itemView.findViewById(R.id.text);
   }

   @Override
   public final void bind(Service service, Item feedItem, HomeFeedCallbacks listener, FeedViewListener swipeCallback, PagePicker pagePicker, ReadingSource source) {
      // The cast throws ClassCastException if the item is not a BlankItem. The cast item's fields
      // are not used.
      BlankItem item = (BlankItem)feedItem;
      textView.setText(null);
   }

   @Override
   public final void unbind() {
   }

   static {
      VIEW_TYPE = 0;
   }
}
