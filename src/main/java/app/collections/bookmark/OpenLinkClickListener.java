/*
 * Dialog button listener that opens a stored URL with an ACTION_VIEW intent.
 */
package app.collections.bookmark;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
   public final CommentThreadAdapter.CommentViewHolder holder;
   public final String url;

   public OpenLinkClickListener(CommentThreadAdapter.CommentViewHolder holder, String url) {
      this.holder = holder;
      this.url = url;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String url = this.url;
      RecyclerView.ViewHolder holder = this.holder;
      // The dialog is dismissed before the launch, so it closes even when the launch fails.
      dialog.dismiss();

      try {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(url));
         holder.itemView.getContext().startActivity(intent);
      } catch (Exception e) {
         Logger.error(e);
      }

   }
}
