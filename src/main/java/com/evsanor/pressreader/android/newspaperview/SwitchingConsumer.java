package com.evsanor.pressreader.android.newspaperview;

import app.galsalix.NewspaperViewHolder;
import app.core.BitmapHolder;
import app.core.Result;
import com.evsanor.pressreader.android.core.catalog.Issue;
import functional.ThrowingConsumer;

/**
 * One consumer class serves two callbacks, chosen by kind. Kind 0 forwards a loaded Result to the
 * navigation panel's onIssueDatesLoaded. Any other kind treats the target as a newspaper view
 * holder and the received value as a holder of an Issue.
 */
public final class SwitchingConsumer implements ThrowingConsumer {
    public final int kind;
    public final Object target;

    public SwitchingConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                NewspaperViewNavigationPanel.onIssueDatesLoaded((NewspaperViewNavigationPanel) target, (Result) obj);
                return;
            default:
                NewspaperViewHolder newspaperViewHolder = (NewspaperViewHolder) target;
                BitmapHolder holder = (BitmapHolder) obj;
                int initialPosition = NewspaperViewHolder.INITIAL_POSITION;
                Issue issue = (Issue) holder.value;
                // A non-null issue copies its favorite flag to both the view holder and its
                // publication, then the holder refreshes its favorite state. A null issue changes
                // nothing.
                if (issue != null) {
                    newspaperViewHolder.isFavorite = newspaperViewHolder.publication.isFavorite = issue.favorite;
                    newspaperViewHolder.updateFavoriteState();
                }
                return;
        }
    }
}
