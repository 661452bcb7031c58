/*
 * Do-nothing click handler that GiftedIssueCampaignFragment sets on its root view.
 */
package app.callbacks;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        //consume click
        int i = GiftedIssueCampaignFragment.DEFAULT_FLAG;
    }
}
