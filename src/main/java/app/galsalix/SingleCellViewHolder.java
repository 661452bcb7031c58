/*
 * Binds an article as a single cell beside another. The image is sized 3:2 and headline and
 * summary share four lines measured at the item width minus 24dp. Header and share controls are
 * always hidden.
 */
package app.galsalix;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.guardian.editions.R;

import app.article.Article;
import app.article.Article2;
import app.article.actions2.ReadingSource;
import app.article.ui.PagePicker;
import app.article.ui.TextStyles;
import app.device.DeviceUtils;
import app.feedevents.FeedViewListener;
import app.feeditems.ArticleItem;
import homefeed.HomeFeedCallbacks;

public final class SingleCellViewHolder extends RalraRoViewHolder {
   public static final int VIEW_TYPE;

   public SingleCellViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   public final void recycle() {
      super.recycle();
      // Bold is restored on the headline after the superclass recycle.
      TextStyles.applyBoldStyle(headline);
   }

   @Override
   public final boolean isHeaderVisible() {
      return false;
   }

   @Override
   public final boolean isShareVisible() {
      return false;
   }

   @Override
   public final ViewGroup.LayoutParams createLayoutParams(int targetWidth, Article2 article) {
      View imageWrapper = this.imageWrapper;
      int width;
      // The measured width is used once laid out. Before layout it is estimated from targetWidth:
      // with 1080 and left padding 16, (1080 - 48) / 2 gives 516 wide and 344 high.
      if (imageWrapper.getWidth() > 0) {
         width = imageWrapper.getWidth();
      } else {
         int padding = itemView.getPaddingLeft() * 3;
         int offset = padding;
         width = (targetWidth - offset) / 2;
      }

      ViewGroup.LayoutParams params = imageWrapper.getLayoutParams();
      params.width = width;
      params.height = 2 * width / 3;
      return params;
   }

   @Override
   public final void bindArticle(ArticleItem article, HomeFeedCallbacks listener, FeedViewListener swipeCallback, PagePicker pagePicker, ReadingSource source) {
      super.bindArticle(article, listener, swipeCallback, pagePicker, source);
      // Text width is the item width less 24dp. When that is not positive, the line limits are
      // skipped and only the styles below apply.
      int width = article.width - DeviceUtils.dpToPx(24);
      TextView headlineView;
      if (width > 0) {
         // Whether the cell is on the left is stored as a view tag under the
         // home_feed_single_cell_is_left key.
         itemView.setTag(R.string.home_feed_single_cell_is_left, article.isLeft);
         headlineView = headline;
         Article art = article.article;
         String text;
         // A missing cover is measured as empty text.
         if (art.getCover(true) == null) {
            text = "";
         } else {
            text = art.getCover(true).text;
         }

         Layout staticLayout = new StaticLayout(text, headlineView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
         int maxLines = staticLayout.getLineCount();
         headlineView.setMaxLines(Math.min(4, maxLines));
         TextView summaryView = summary;
         if (summaryView != null) {
            // The summary gets what is left of 4 lines, e.g. a 1-line headline leaves 3. Its text
            // is set even when it is hidden.
            maxLines = Math.max(0, 4 - maxLines);
            boolean visible = maxLines > 0;
            summaryView.setVisibility(visible ? View.VISIBLE : View.GONE);
            summaryView.setMaxLines(maxLines);
            summaryView.setText(art.getSummary());
         }
      }

      headlineView = headline;
      TextView textView = summary;
      TextStyles.applyHeadlineStyles(headlineView, null, metaView, textView);
   }

   static {
      VIEW_TYPE = 0;
   }
}
