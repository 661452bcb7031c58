/*
 * Dialog button handler that asks the connectivity monitor to open hotspots through the fragment's
 * main router with an empty string argument, then cancels the dialog and finishes the campaign
 * fragment.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.di4.ServiceLocator;

public final class OpenHotspotsListener implements DialogInterface.OnClickListener {
    public final GiftedIssueCampaignFragment fragment;

    public OpenHotspotsListener(GiftedIssueCampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GiftedIssueCampaignFragment.DEFAULT_FLAG;
        GiftedIssueCampaignFragment fragment = this.fragment;
        fragment.getClass();
        ServiceLocator.getInstance().getConnectivityMonitor().openHotspots(fragment.getMainRouter(), "");
        dialogInterface.cancel();
        fragment.finish();
    }
}
