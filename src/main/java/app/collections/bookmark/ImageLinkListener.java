/*
 * Opens the URL of a tapped video attachment in whatever app handles ACTION_VIEW for it.
 */
package app.collections.bookmark;

import android.content.Intent;
import android.net.Uri;

import app.di4.PressReaderApp;
import app.article.Article2;
import model.CommentImageItem;
import model.CommentLink;

import com.evsanor.pressreader.android.reading.simple.ArticleImages;

public final class ImageLinkListener implements ArticleImages.OnImageClickListener {
   @Override
   public final void onImageClick(Article2 item) {
      // Items must be CommentImageItem objects wrapping a CommentLink; any other type fails the
      // cast with a ClassCastException.
      CommentLink link = (CommentLink)((CommentImageItem)item).attachment;
      // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
      // application context.
      PressReaderApp.getInstance().appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
   }
}
