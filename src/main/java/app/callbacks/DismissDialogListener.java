/*
 * Dialog button handler that cancels its dialog and then finishes the campaign fragment, so the
 * whole screen closes, not only the dialog; the button index is unused.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final GiftedIssueCampaignFragment fragment;

    public DismissDialogListener(GiftedIssueCampaignFragment giftedIssueCampaignFragment) {
        this.fragment = giftedIssueCampaignFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GiftedIssueCampaignFragment.DEFAULT_FLAG;
        GiftedIssueCampaignFragment fragment = this.fragment;
        fragment.getClass();
        dialogInterface.cancel();
        fragment.finish();
    }
}
