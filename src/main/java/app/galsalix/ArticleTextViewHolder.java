/*
 * Binds an article row whose text sits beside an image, fitting the headline and summary into the
 * width left over by that image. bindArticle first computes textWidth and the collapsed flag, and
 * then sets line limits. adjustHeight reads both fields to size the image wrapper, so it relies on
 * bindArticle having run for the same item. createLayoutParams hands back the image wrapper's
 * existing params.
 */
package app.galsalix;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.guardian.editions.R;

import app.article.Article;
import app.article.Article2;
import app.article.ui.PagePicker;
import app.article.ui.TextStyles;
import app.article.actions2.ReadingSource;
import app.feedevents.FeedViewListener;
import app.feeditems.ArticleItem;
import homefeed.HomeFeedCallbacks;

public final class ArticleTextViewHolder extends RalraRoViewHolder {
   public static final int VIEW_TYPE;
   /**
    * Width available for text, in pixels. It is written only when imageWrapper exists; any
    * non-positive value skips every line-limit and height step.
    */
   public int textWidth = 0;
   /**
    * True when the item has no state or its state is not expanded; bindArticle and adjustHeight
    * branch on it.
    */
   public boolean collapsed = false;

   public ArticleTextViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   public final void recycle() {
      super.recycle();
      // Bold is re-applied to the headline after the superclass recycle.
      TextStyles.applyBoldStyle(headline);
   }

   @Override
   public final void bindArticle(ArticleItem article, HomeFeedCallbacks listener, FeedViewListener swipeCallback, PagePicker pagePicker, ReadingSource source) {
      ArticleItem.ArticleState articleState = article.state;
      collapsed = articleState == null || !articleState.expanded;
      View imageWrapper = this.imageWrapper;
      if (imageWrapper != null) {
         ViewGroup parent = (ViewGroup)imageWrapper.getParent();
         ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams)parent.getLayoutParams();
         ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams)imageWrapper.getLayoutParams();
         // Item width minus the image width, the image parent's left margin and both horizontal
         // feed margins. For example, 1080 - 300 - 20 - 2*16 gives 728.
         textWidth = article.width - childParams.width - parentParams.leftMargin - 2 * itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin);
      }

      super.bindArticle(article, listener, swipeCallback, pagePicker, source);
      TextView tv;
      Article art;
      String text;
      int maxLines;
      // With no image wrapper or no room for text, the headline and summary keep whatever the
      // superclass bind set.
      if (imageWrapper != null && textWidth > 0) {
         if (collapsed) {
            tv = headline;
            // A collapsed row only caps the headline at 5 lines; the summary is left as is.
            tv.setMaxLines(5);
         } else {
            tv = headline;
            art = article.article;
            if (art.getCover(true) == null) {
               // A missing cover counts as empty text, which hides the headline below.
               text = "";
            } else {
               text = art.getCover(true).text;
            }

            if (TextUtils.isEmpty(text.trim())) {
               tv.setVisibility(View.GONE);
               maxLines = 0;
            } else {
               tv.setVisibility(View.VISIBLE);
               // The cover text is measured at textWidth to count its wrapped lines; the headline
               // shows at most 4.
               Layout staticLayout = new StaticLayout(text, tv.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
               maxLines = staticLayout.getLineCount();
               tv.setMaxLines(Math.min(4, maxLines));
            }

            TextView summaryView = summary;
            if (summaryView != null) {
               boolean forSum = false;
               // Headline and summary share 4 lines. A 3-line headline leaves 1 summary line, 4 or
               // more lines leave 0 and hide the summary, and a hidden headline (maxLines 0)
               // leaves all 4.
               maxLines = Math.max(0, 4 - maxLines);
               if (maxLines > 0) {
                  forSum = true;
               }

               summaryView.setVisibility(forSum ? View.VISIBLE : View.GONE);
               summaryView.setMaxLines(maxLines);
               TextStyles.applyBodyStyle(summaryView);
               summaryView.setText(forSum ? art.getSummary() : null);
            }
         }
      }

      tv = headline;
      TextView textView = summary;
      // Headline styles apply on every path, including the collapsed and no-image cases.
      TextStyles.applyHeadlineStyles(tv, null, metaView, textView);
   }

   @Override
   public final void adjustHeight(FeedViewListener swipeCallback, PagePicker pagePicker, Article2 article) {
      // When collapsed with a positive text width, the image height becomes the footer height plus
      // the bottom of the last shown headline line plus the footer bottom margin. The text is
      // measured at textWidth from bindArticle.
      if (collapsed && textWidth > 0) {
         TextView headline = this.headline;
         StaticLayout layout = new StaticLayout(headline.getText(), headline.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
         // The line count is capped by the headline's max lines, so a 7-line text under the
         // collapsed limit of 5 uses the bottom of line index 4.
         int lines = Math.min(headline.getMaxLines(), layout.getLineCount());
         ViewGroup.MarginLayoutParams footerParams = (ViewGroup.MarginLayoutParams)footer.getLayoutParams();
         int overlayHeight = footerParams.height + layout.getLineBottom(lines - 1) + footerParams.bottomMargin;
         ViewGroup.LayoutParams params = imageWrapper.getLayoutParams();
         params.height = overlayHeight;
      }

      super.adjustHeight(swipeCallback, pagePicker, article);
   }

   @Override
   public final ViewGroup.LayoutParams createLayoutParams(int target, Article2 article) {
      // The target width and article are ignored; the image wrapper's own params are returned
      // unchanged.
      return imageWrapper.getLayoutParams();
   }

   static {
      VIEW_TYPE = 0;
   }
}
