/*
 * Menu labels for the current user's own comment, keyed 0 share, 1 copy, 2 edit and 3 delete;
 * CommentMenuClickListener drops key 0 when sharing is off.
 */
package app.collections.bookmark;

import android.util.SparseArray;

import com.guardian.editions.R;

public final class OwnCommentMenuItems extends SparseArray<String> {
   public OwnCommentMenuItems(CommentMenuClickListener listener) {
      this.put(0, CommentMenuClickListener.getString(listener, R.string.share_comment));
      this.put(1, CommentMenuClickListener.getString(listener, R.string.menu_copy));
      this.put(2, CommentMenuClickListener.getString(listener, R.string.edit));
      this.put(3, CommentMenuClickListener.getString(listener, R.string.delete_comment));
   }
}
