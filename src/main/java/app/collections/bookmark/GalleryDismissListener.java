/*
 * Dismiss listener for the image gallery dialog; it keeps the gallery it was created with, and its
 * onDismiss takes no action.
 */
package app.collections.bookmark;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

public final class GalleryDismissListener implements DialogInterface.OnDismissListener {
   public final ArticleGallery gallery;

   public GalleryDismissListener(ArticleGallery gallery) {
      this.gallery = gallery;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
   }
}
