/*
 * Runs one of two UI actions picked by kind. Kind 0 closes and dismisses a controller's user info
 * dialog. Any other kind copies a newspaper holder's favorite flag to its publication and
 * refreshes the favorite view.
 */
package app.ui;

import app.galsalix.NewspaperViewHolder;
import app.dialog.UserInfoDialogView;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;

public final class ViewTask implements mt.a_2 {
    public final int kind;
    public final Object target;

    public ViewTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // The target's type must match kind, since each case casts it directly.
        switch (i) {
            case 0:
                UserInfoDialogView userInfoDialogView = ((UserInfoController) obj).userInfoView;
                ((BaseUserInfoView) userInfoDialogView).onClose();
                userInfoDialogView.dismiss();
                return;
            default:
                NewspaperViewHolder newspaperViewHolder = (NewspaperViewHolder) obj;
                newspaperViewHolder.publication.isFavorite = newspaperViewHolder.favorite;
                newspaperViewHolder.updateFavoriteState();
                return;
        }
    }
}
