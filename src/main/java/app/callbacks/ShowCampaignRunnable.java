/*
 * Runs after the gift allocation completes and opens the gifted issue: it finds the
 * ScreenTimeoutActivity for the fragment's activity, builds purchase options for the gift marked
 * downloaded and selected, and passes them to OpenNewspaperHelper with a RunnableAction tied to
 * the fragment.
 */
package app.callbacks;

import app.analytics3.ScreenTimeoutActivity;
import app.library2.BookPurchaseHandler;
import app.library2.OpenNewspaperHelper;

import functional.ThrowingRunnable;

import navigation.NavigatorHelper;

public final class ShowCampaignRunnable implements ThrowingRunnable {
    public final GiftedIssueCampaignFragment fragment;

    public ShowCampaignRunnable(GiftedIssueCampaignFragment giftedIssueCampaignFragment) {
        this.fragment = giftedIssueCampaignFragment;
    }

    @Override
    public final void run() {
        int i = GiftedIssueCampaignFragment.DEFAULT_FLAG;
        GiftedIssueCampaignFragment fragment = this.fragment;
        // The cast throws ClassCastException if the lookup returns any other activity type.
        ScreenTimeoutActivity activity = (ScreenTimeoutActivity) NavigatorHelper.Lookup.find(fragment.getActivity());

        BookPurchaseHandler.PurchaseOptions purchaseOptions = new BookPurchaseHandler.PurchaseOptions(fragment.issue.gift);
        purchaseOptions.setDownloaded(true);
        purchaseOptions.setSelected(true);

        OpenNewspaperHelper.openWithOptions(
                activity, purchaseOptions, new RunnableAction(fragment, 0));
    }
}
