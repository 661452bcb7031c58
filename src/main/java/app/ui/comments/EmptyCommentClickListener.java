package app.ui.comments;

import android.view.View;

/**
 * A no-op listener. Views that get it become clickable but do nothing.
 */
public final class EmptyCommentClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
