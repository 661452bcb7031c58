/*
 * Turns a choice in the comment menu into a Handler message about the comment the menu was opened
 * for.
 */
package app.collections.bookmark;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import model.Comment;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
   public final Handler handler;
   public final Comment comment;

   public MenuItemClickListener(Handler handler, Comment comment) {
      this.handler = handler;
      this.comment = comment;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The row id, not its position, selects the action. Id 0 sends what=100005, id 1 sends
      // 100008, id 3 sends 100002 with a VoteRequest of vote 0 and position + 1, and id 4 sends
      // 100009. Any other id except 2 sends nothing.
      int item = (int)id;
      Handler handler = this.handler;
      Comment comment = this.comment;
      if (item != 0) {
         if (item != 1) {
            if (item != 2) {
               if (item != 3) {
                  if (item == 4) {
                     handler.sendMessage(handler.obtainMessage(100009, comment));
                  }
               } else {
                  handler.sendMessage(handler.obtainMessage(100002, new CommentThreadAdapter.VoteRequest(comment, 0, position + 1)));
               }
            } else {
               // Edit opens the comment in the form (100003, as the thread's form callbacks read it).
               handler.sendMessage(handler.obtainMessage(100003, comment));
            }
         } else {
            handler.sendMessage(handler.obtainMessage(100008, comment));
         }
      } else {
         handler.sendMessage(handler.obtainMessage(100005, comment));
      }

   }
}
