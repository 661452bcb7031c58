/*
 * Shows the text of a TextItem in one text view, looked up by the com.facebook.core.R text id.
 */
package app.galsalix;

import android.view.View;
import android.widget.TextView;

import com.facebook.core.R;
import com.evsanor.pressreader.android.core.Service;

import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.feedevents.FeedViewListener;
import app.feeditems.Item;
import app.feeditems.TextItem;
import homefeed.HomeFeedCallbacks;

public final class TextItemViewHolder extends FeedViewHolder {
   public static final int VIEW_TYPE;
   public final TextView textView;

   public TextItemViewHolder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.text);
   }

   @Override
   public final void bind(Service service, Item feedItem, HomeFeedCallbacks listener, FeedViewListener swipeCallback, PagePicker pagePicker, ReadingSource source) {
      TextView tv = textView;
      // The cast throws ClassCastException for any other item type, and a null text empties the
      // view.
      String text = ((TextItem)feedItem).text;
      tv.setText(text);
   }

   /**
    * Nothing is reset, so the text stays until the next bind.
    */
   @Override
   public final void unbind() {
   }

   static {
      VIEW_TYPE = 0;
   }
}
