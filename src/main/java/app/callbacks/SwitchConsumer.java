/*
 * One consumer class serving three targets, chosen by the kind given at construction: kind 0
 * handles connectivity values for the campaign fragment, kind 1 pushes a UserProfile into an
 * ArticleDetailsView, and any other kind reloads collections when a ServiceChangedEvent arrives.
 * Both the target and the accepted value are cast by kind, so a mismatched pair throws
 * ClassCastException.
 */
package app.callbacks;

import app.analytics3.ErrorLogConsumer;
import app.catalog.loaders.CollectionsApi;
import app.events.ServiceChangedEvent;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import functional.ThrowingConsumer;

import observers.ErrorConsumerObserver;

import operators.FallbackSingle;
import operators.SingleMapper;

import profile.UserProfile;

import reactive.Single;

public final class SwitchConsumer implements ThrowingConsumer {
    public final int kind;
    public final Object target;

    public SwitchConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                int flag = GiftedIssueCampaignFragment.DEFAULT_FLAG;
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) target;
                fragment.getClass();
                // Reloads only on true while no issue is loaded; false, or true after a successful
                // load, returns without work.
                if (((Boolean) obj).booleanValue() && fragment.issue == null) {
                    fragment.loadPromoBlock();
                    return;
                }
                return;
            case 1:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) target;
                articleDetailsView.userProfile = (UserProfile) obj;
                articleDetailsView.updateUserProfile();
                return;
            default:
                io.JsonCacheConsumer jsonCacheConsumer = (io.JsonCacheConsumer) target;
                ServiceChangedEvent serviceChangedEvent = (ServiceChangedEvent) obj;
                jsonCacheConsumer.getClass();
                // Loads collections for the event's service; SingleMapper pairs the load with a
                // SwitchConsumerFunction of kind 1 around the same cache consumer, and the result
                // is subscribed with a no-op consumer while failures go to ErrorLogConsumer.
                FallbackSingle fallbackSingle = CollectionsApi.loadCollections(serviceChangedEvent.service);
                SwitchConsumerFunction switchConsumerFunction = new SwitchConsumerFunction(1, jsonCacheConsumer);
                Single singleMapper = new SingleMapper<>(fallbackSingle, switchConsumerFunction);
                io.NoOpJsonConsumer noOpJsonConsumer = new io.NoOpJsonConsumer();
                ErrorLogConsumer errorLogConsumer = new ErrorLogConsumer();
                ErrorConsumerObserver errorConsumerObserver = new ErrorConsumerObserver<>(noOpJsonConsumer, errorLogConsumer);
                singleMapper.subscribe(errorConsumerObserver);
                return;
        }
    }
}
