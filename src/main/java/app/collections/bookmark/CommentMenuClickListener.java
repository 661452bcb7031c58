/*
 * Shows the overflow menu for one comment row when its menu button is clicked. onClick picks the
 * own-comment or other-comment label set by comparing the service's user id with the comment's. It
 * drops key 0 when comment sharing is turned off in the app configuration, then fills a
 * ListPopupDialog anchored at the row's context menu view. Choices go through an
 * ItemClickForwarder to a MenuItemClickListener, which posts a message to the shared Handler. The
 * popup is tied to the row: a layout change of the row dismisses it, and dismissal unhooks that
 * layout listener.
 */
package app.collections.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import app.di4.PressReaderApp;
import model.Comment;
import app.reader.views.ItemClickForwarder;
import app.reader.views.ListPopupDialog;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

public final class CommentMenuClickListener implements View.OnClickListener {
   public final CommentThreadAdapter.CommentViewHolder holder;
   public final Handler handler;
   public final Comment comment;
   public final Service service;

   public CommentMenuClickListener(CommentThreadAdapter.CommentViewHolder holder, Handler handler, Comment comment, Service service) {
      this.holder = holder;
      this.handler = handler;
      this.comment = comment;
      this.service = service;
   }

   /**
    * Resolves a label through the application context, so the menu item sets can build their
    * labels without a view.
    */
   public static String getString(CommentMenuClickListener listener, int resId) {
      return PressReaderApp.getInstance().appContext.getString(resId);
   }

   @Override
   public final void onClick(View view) {
      Context context = view.getContext();
      String userId = this.service.userId;
      Comment comment = this.comment;
      SparseArray<String> items;
      // A null service user id never matches, so that case always gets the other-comment items.
      if (userId != null && userId.equals(comment.userId)) {
         items = new OwnCommentMenuItems(this);
      } else {
         items = new OtherCommentMenuItems(this);
      }

      boolean sharingDisabled = PressReaderApp.getInstance().getAppConfiguration().commentSettings.sharingDisabled;
      int index = 0;
      // Key 0 is the share entry in OwnCommentMenuItems. SparseArray.remove leaves the other keys
      // as they are, so the remaining labels keep their keys.
      if (sharingDisabled) {
         items.remove(0);
      }

      ListPopupDialog dialog = new ListPopupDialog(context, R.style.ContextDialog);
      dialog.getDelegate().requestWindowFeature(1);
      Context dialogContext = dialog.getContext();
      dialog.listView = new ListView(dialogContext);
      dialog.labels = items;
      dialog.items = new String[items.size()];

      // Labels are copied in ascending key order, so for an own comment with sharing off the list
      // shows keys 1, 2 and 3 at positions 0, 1 and 2.
      for(; index < items.size(); ++index) {
         dialog.items[index] = items.valueAt(index);
      }

      Handler handler = this.handler;
      MenuItemClickListener itemListener = new MenuItemClickListener(handler, comment);
      ItemClickForwarder forwarder = new ItemClickForwarder(dialog, itemListener);
      dialog.listView.setOnItemClickListener(forwarder);
      CommentThreadAdapter.CommentViewHolder holder = this.holder;
      dialog.showAtView(holder.contextMenu);
      // Close the menu as soon as the comment row is laid out again.
      final RecyclerViewEx.SimpleLayoutChangeListener layoutListener = new RecyclerViewEx.SimpleLayoutChangeListener() {
         @Override
         public final void onLayoutChanged() {
            CommentMenuClickListener.this.holder.itemView.removeOnLayoutChangeListener(this);
            if (dialog.isShowing()) {
               dialog.dismiss();
            }

         }
      };
      // Registered after the popup is shown; the listener removes itself on its first call, so it
      // dismisses at most once.
      holder.itemView.addOnLayoutChangeListener(layoutListener);
      // Dismissing the popup by any route unregisters the layout listener, so it does not outlive
      // the popup.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dismissed) {
            CommentMenuClickListener.this.holder.itemView.removeOnLayoutChangeListener(layoutListener);
         }
      });
   }
}
