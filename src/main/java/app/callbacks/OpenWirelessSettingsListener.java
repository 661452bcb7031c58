/*
 * Dialog button handler that starts the system wireless settings screen from the fragment's
 * activity; unlike the other campaign dialog handlers it neither cancels the dialog nor finishes
 * the fragment.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

public final class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
    public final GiftedIssueCampaignFragment fragment;

    public OpenWirelessSettingsListener(GiftedIssueCampaignFragment giftedIssueCampaignFragment) {
        this.fragment = giftedIssueCampaignFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GiftedIssueCampaignFragment.DEFAULT_FLAG;
        this.fragment.getActivity().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
