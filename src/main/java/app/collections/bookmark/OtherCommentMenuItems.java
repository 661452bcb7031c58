package app.collections.bookmark;

import android.util.SparseArray;

import com.guardian.editions.R;

/**
 * The menu of another user's comment. Keys 0, 1 and 4 are share, copy and report; the keys are the
 * ids MenuItemClickListener dispatches on. CommentMenuClickListener drops key 0 when sharing is
 * disabled.
 */
public final class OtherCommentMenuItems extends SparseArray<String> {
   public OtherCommentMenuItems(CommentMenuClickListener listener) {
      this.put(0, CommentMenuClickListener.getString(listener, R.string.share_comment));
      this.put(1, CommentMenuClickListener.getString(listener, R.string.menu_copy));
      this.put(4, CommentMenuClickListener.getString(listener, R.string.report_comment));
   }
}
