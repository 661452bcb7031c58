/*
 * Opens a comment's images in a full-screen gallery when one is tapped. The listener holds the
 * same image list that the comment row shows, so the tapped item's index in that list selects the
 * starting page.
 */
package app.collections.bookmark;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.article.Article2;
import gallery.GalleryAdapter;

import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import java.util.ArrayList;
import java.util.List;

public final class GalleryImageListener implements ArticleImages.OnImageClickListener {
   public final CommentThreadAdapter.CommentViewHolder holder;
   public final List<Article2> images;

   public GalleryImageListener(CommentThreadAdapter.CommentViewHolder holder, ArrayList<Article2> images) {
      this.holder = holder;
      this.images = images;
   }

   @Override
   public final void onImageClick(Article2 item) {
      RecyclerView.ViewHolder holder = this.holder;
      // A null item is ignored.
      if (item != null) {
         // Each tap builds a new dialog with a black, title-less theme, with the gallery as its
         // whole content.
         Dialog dialog = new Dialog(holder.itemView.getContext(), android.R.style.Theme_Black_NoTitleBar);
         ArticleGallery gallery = new ArticleGallery(holder.itemView.getContext(), null);
         dialog.setContentView(gallery);
         dialog.setOnDismissListener(new GalleryDismissListener(gallery));
         List<Article2> images = this.images;
         gallery.setAdapter(new GalleryAdapter(gallery, images, null));
         gallery.setCurrentItem(images.indexOf(item));
         dialog.show();
      }

   }
}
