/*
 * Click listener for a comment's down-vote control; it posts a down vote to the thread's Handler
 * as message 100001.
 */
package app.collections.bookmark;

import android.os.Handler;
import android.view.View;

import model.Comment;

public final class VoteDownListener implements View.OnClickListener {
   public final Comment comment;
   public final Handler handler;
   public final int position;

   public VoteDownListener(Comment comment, Handler handler, int position) {
      this.comment = comment;
      this.handler = handler;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      Comment comment = this.comment;
      // A click when the user's vote is already -1 does nothing. position is the comment index, so
      // adding one gives the adapter position after the header; the first comment is sent as 1.
      if (comment.userVote != -1) {
         CommentThreadAdapter.VoteRequest request = new CommentThreadAdapter.VoteRequest(comment, -1, this.position + 1);
         Handler handler = this.handler;
         handler.sendMessage(handler.obtainMessage(100001, request));
      }

   }
}
